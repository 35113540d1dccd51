/*
 * A click clears only recordingKeepGoing, the value PlaybackProgressListener.reportProgress
 * returns. finishActivity is left as it is, so unless it was already set, RecordThread still posts
 * onSoundFileReady afterwards.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class CancelFlagListener implements DialogInterface.OnClickListener {

    public final RingdroidEditActivity activity;

    public CancelFlagListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.recordingKeepGoing = false;
    }
}
