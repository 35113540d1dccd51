/*
 * On a click, removes the track under the adapter's current cursor position from both storage and
 * the media store. The _data column gives the file path that is deleted from disk. Then a URI
 * built from getUriColumnIndex and _id is deleted through the content resolver. An index of -1
 * skips both deletions and only shows the delete-failed alert.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.activities.RingdroidSelectActivity;

import java.io.File;

public class DeleteSelectListener implements DialogInterface.OnClickListener {

    public final RingdroidSelectActivity activity;

    public DeleteSelectListener(RingdroidSelectActivity ringdroidSelectActivity) {
        this.activity = ringdroidSelectActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RingdroidSelectActivity ringdroidSelectActivity = this.activity;
        // The cursor is read at its current position, so it must already be on the selected row.
        Cursor cursor = ringdroidSelectActivity.adapter.getCursor();
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        int uriIndex = ringdroidSelectActivity.getUriColumnIndex(cursor);
        if (uriIndex == -1) {
            ringdroidSelectActivity.showAlert(ringdroidSelectActivity.getResources().getText(R.string.delete_failed));
        } else {
            if (!new File(path).delete()) {
                ringdroidSelectActivity.showAlert(ringdroidSelectActivity.getResources().getText(R.string.delete_failed));
            }
            // For example, a base URI column value and _id 42 give base/42. This runs even after a
            // failed file delete has shown its alert.
            ringdroidSelectActivity.getContentResolver().delete(Uri.parse(cursor.getString(uriIndex) + "/" + cursor.getString(cursor.getColumnIndexOrThrow("_id"))), null, null);
        }
    }
}
