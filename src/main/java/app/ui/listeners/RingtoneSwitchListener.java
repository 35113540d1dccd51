/*
 * Reacts to a switch that sets the current sound as the notification tone, and records the switch
 * state on the activity. On Android 6.0 and later it first needs storage permission, which it
 * requests if missing, and then the right to change system settings. Without that right, it opens
 * the system screen where the user grants it for this app. Below 6.0 it sets the tone at once.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.selnoria.birdssound.activities.SongListActivity;

public class RingtoneSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SongListActivity activity;

    public RingtoneSwitchListener(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Recorded before the permission checks, so it is true even when the tone is not set
            // on this call.
            activity.notificationToneChecked = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.hasStoragePermission() == false) {
                    activity.requestStoragePermission();
                } else {
                    if (Settings.System.canWrite(activity)) {

                        SongListActivity.setAsNotificationTone(activity);
                        Toast.makeText(activity, "Messagetone changed", Toast.LENGTH_SHORT).show();
                    } else {
                        //If don't have permission launch permission screen
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    // Logged after either inner branch, including when the settings screen was
                    // opened instead of setting the tone.
                    Log.e("value", "Permission already Granted, Now you can save image.");
                }
            } else {
                SongListActivity.setAsNotificationTone(activity);
                Toast.makeText(activity, "Messagetone changed", Toast.LENGTH_SHORT).show();
                Log.e("value", "Not required for requesting runtime permission");
            }
        } else {
            activity.notificationToneChecked = false;
        }
    }
}
