/*
 * Dismisses the dialog it was built with whenever its view is clicked, and holds no state other
 * than that dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.selnoria.birdssound.activities.SongListActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(SongListActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
