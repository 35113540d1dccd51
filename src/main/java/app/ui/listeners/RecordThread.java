/*
 * Background thread that records audio through SoundFile.record, passing the listener for progress
 * reports, and stores the resulting SoundFile and a SamplePlayer on the activity. Failure paths
 * dismiss recordingDialog and post a record-error dialog through the activity's handler. An
 * exception also puts its text into infoView through runOnUiThread. After a successful recording,
 * finishActivity decides between finishing the activity and posting onSoundFileReady.
 */
package app.ui.listeners;

import app.player.SamplePlayer;
import app.soundfile.SoundFile;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class RecordThread extends Thread {

    public final RingdroidEditActivity activity;

    public final SoundFile.ProgressListener listener;

    public RecordThread(RingdroidEditActivity ringdroidEditActivity, SoundFile.ProgressListener progressListener) {
        this.activity = ringdroidEditActivity;
        this.listener = progressListener;
    }

    @Override
    public void run() {
        try {
            this.activity.soundFile = SoundFile.record(this.listener);
            // A null SoundFile without an exception is reported with the same record-error text,
            // but with a fresh Exception.
            if (this.activity.soundFile == null) {
                this.activity.recordingDialog.dismiss();
                this.activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showError(RecordThread.this.activity, new Exception(), RecordThread.this.activity.getResources().getText(R.string.record_error));
                    }
                });
                return;
            }
            this.activity.player = new SamplePlayer(this.activity.soundFile);
        } catch (final Exception ex) {
            this.activity.recordingDialog.dismiss();
            ex.printStackTrace();
            this.activity.errorText = ex.toString();
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = RecordThread.this.activity;
                    ringdroidEditActivity.infoView.setText(ringdroidEditActivity.errorText);
                }
            });
            this.activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = RecordThread.this.activity;
                    RingdroidEditActivity.showError(ringdroidEditActivity, ex, ringdroidEditActivity.getResources().getText(R.string.record_error));
                }
            });
            return;
        }
        this.activity.recordingDialog.dismiss();
        // No keep-going flag is checked here. CancelFlagListener stops recording and still leads
        // to onSoundFileReady, while CancelFinishListener's finishActivity ends the activity.
        if (this.activity.finishActivity) {
            this.activity.finish();
        } else {
            this.activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.onSoundFileReady(RecordThread.this.activity);
                }
            });
        }
    }
}
