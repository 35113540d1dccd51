/*
 * A click clears recordingKeepGoing, which PlaybackProgressListener.reportProgress returns. It
 * also sets finishActivity, so RecordThread finishes the activity instead of posting
 * onSoundFileReady when recording ends.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class CancelFinishListener implements DialogInterface.OnClickListener {

    public final RingdroidEditActivity activity;

    public CancelFinishListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.recordingKeepGoing = false;
        this.activity.finishActivity = true;
    }
}
