/*
 * Handles the ringtone switch of a SongListActivity for one File given at construction, with
 * ringtoneChecked mirroring the switch. Turning the switch on passes that file to
 * SongListActivity.setAsRingtone and toasts "Ringtone changed". From Android M, missing storage
 * permission only triggers a request. With that permission granted, a false
 * Settings.System.canWrite opens the write-settings screen instead of setting the tone. Below M,
 * the tone is set directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.util.Strings;

import com.selnoria.birdssound.activities.SongListActivity;

import java.io.File;

public class RingtoneCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final File file;

    public final SongListActivity activity;

    public RingtoneCheckListener(SongListActivity songListActivity, File toneFile) {
        this.activity = songListActivity;
        this.file = toneFile;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // ringtoneChecked follows the check state: true here, false when unchecked.
            this.activity.ringtoneChecked = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!this.activity.hasStoragePermission()) {
                    // The tone is not set on this path, and ringtoneChecked stays true.
                    this.activity.requestStoragePermission();
                } else {
                    if (Settings.System.canWrite(this.activity)) {
                        SongListActivity.setAsRingtone(this.activity, this.file);
                        Toast.makeText(this.activity, "Ringtone changed", Toast.LENGTH_SHORT).show();
                    } else {
                        // "package:" plus the package name targets this app's own entry in the
                        // write-settings screen. setAsRingtone is not called on this branch.
                        this.activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse(Strings.newBuilderOf("package:").append(this.activity.getPackageName()).toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    Log.e("value", "Permission already Granted, Now you can save image.");
                }
            } else {
                SongListActivity.setAsRingtone(this.activity, this.file);
                Toast.makeText(this.activity, "Ringtone changed", Toast.LENGTH_SHORT).show();
                Log.e("value", "Not required for requesting runtime permission");
            }
        } else {
            this.activity.ringtoneChecked = false;
        }
    }
}
