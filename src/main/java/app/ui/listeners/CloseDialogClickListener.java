/*
 * Closes the given dialog when the view this listener is attached to is clicked. The dialog is the
 * only state it keeps.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.selnoria.birdssound.activities.SongListActivity;

public class CloseDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseDialogClickListener(SongListActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
