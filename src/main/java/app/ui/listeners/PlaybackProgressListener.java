/*
 * Progress callback that shows elapsed time in the activity's timerView and returns
 * recordingKeepGoing to its caller on every call.
 */
package app.ui.listeners;

import app.soundfile.SoundFile;

import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class PlaybackProgressListener implements SoundFile.ProgressListener {

    public final RingdroidEditActivity activity;

    @Override
    public boolean reportProgress(double elapsed) {
        long now = RingdroidEditActivity.getCurrentTime(this.activity);
        // UI posts are throttled: one happens only when the getCurrentTime value has moved more
        // than 5 past lastRecordUpdate.
        if (now - this.activity.lastRecordUpdate > 5) {
            this.activity.recordingTime = elapsed;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = PlaybackProgressListener.this.activity;
                    double time = ringdroidEditActivity.recordingTime;
                    // For example, 125.5 gives 2 minutes and 5.5 seconds, which %05.2f renders as
                    // 2:05.50.
                    int minutes = (int) (time / 60.0d);
                    float seconds = (float) (time - ((double) (minutes * 60)));
                    ringdroidEditActivity.timerView.setText(String.format("%d:%05.2f", Integer.valueOf(minutes), Float.valueOf(seconds)));
                }
            });
            this.activity.lastRecordUpdate = now;
        }
        // This is returned even when no update was posted, so a cleared flag is seen on the very
        // next call.
        return this.activity.recordingKeepGoing;
    }

    public PlaybackProgressListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }
}
