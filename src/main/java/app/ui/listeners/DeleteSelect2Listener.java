/*
 * On a click, deletes the row the adapter's cursor currently points at. The file named in its
 * _data column is removed from storage, and then the matching media-store entry is deleted through
 * the content resolver. If getUriColumnIndex returns -1, nothing is deleted and a delete-failed
 * alert is shown.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.activities.RingdroidSelect2Activity;

import java.io.File;

public class DeleteSelect2Listener implements DialogInterface.OnClickListener {

    public final RingdroidSelect2Activity activity;

    public DeleteSelect2Listener(RingdroidSelect2Activity ringdroidSelect2Activity) {
        this.activity = ringdroidSelect2Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RingdroidSelect2Activity ringdroidSelect2Activity = this.activity;
        // The cursor must already sit on the chosen row, because no move happens here.
        Cursor cursor = ringdroidSelect2Activity.adapter.getCursor();
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        int uriIndex = ringdroidSelect2Activity.getUriColumnIndex(cursor);
        if (uriIndex == -1) {
            ringdroidSelect2Activity.showAlert(ringdroidSelect2Activity.getResources().getText(R.string.delete_failed));
        } else {
            if (!new File(path).delete()) {
                ringdroidSelect2Activity.showAlert(ringdroidSelect2Activity.getResources().getText(R.string.delete_failed));
            }
            // The row URI is the cursor's base URI, a "/", then the _id value, for example
            // base/42. This delete runs whether or not the file delete succeeded.
            ringdroidSelect2Activity.getContentResolver().delete(Uri.parse(cursor.getString(uriIndex) + "/" + cursor.getString(cursor.getColumnIndexOrThrow("_id"))), null, null);
        }
    }
}
