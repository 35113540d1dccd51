/*
 * Background thread that decodes the activity's sourceFile into a SoundFile, reporting progress
 * through the given listener. It wraps the result in a SamplePlayer and writes both soundFile and
 * player straight onto the activity. Error dialogs and the ready callback are sent back through
 * the activity's handler or runOnUiThread. A null result or an exception dismisses progressDialog
 * and posts an error. On success, loadingKeepGoing decides between posting onSoundFileReady and,
 * if finishActivity is set, finishing the activity.
 */
package app.ui.listeners;

import app.player.SamplePlayer;
import app.soundfile.SoundFile;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class LoadThread extends Thread {

    public final RingdroidEditActivity activity;

    public final SoundFile.ProgressListener listener;

    public LoadThread(RingdroidEditActivity ringdroidEditActivity, SoundFile.ProgressListener progressListener) {
        this.activity = ringdroidEditActivity;
        this.listener = progressListener;
    }

    @Override
    public void run() {
        try {
            this.activity.soundFile = SoundFile.create(this.activity.sourceFile.getAbsolutePath(), this.listener);
            if (this.activity.soundFile == null) {
                this.activity.progressDialog.dismiss();
                final String[] split = this.activity.sourceFile.getName().toLowerCase().split("\\.");
                // For example, "clip.mp3" splits into ["clip","mp3"], which gives the
                // bad-extension text followed by " mp3". A name like "clip" has a single part and
                // gives the no-extension text.
                final String message = (split.length < 2 ? this.activity.getResources().getString(R.string.no_extension_error) : this.activity.getResources().getString(R.string.bad_extension_error) + " " + split[split.length - 1]);
                this.activity.handler.post(new Runnable() {
                    public void run() {
                        // A fresh Exception is passed because no thrown exception exists on this
                        // path.
                        RingdroidEditActivity.showError(LoadThread.this.activity, new Exception(), message);
                    }
                });
                return;
            }
            this.activity.player = new SamplePlayer(this.activity.soundFile);
        } catch (final Exception ex) {
            this.activity.progressDialog.dismiss();
            ex.printStackTrace();
            this.activity.errorText = ex.toString();
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = LoadThread.this.activity;
                    ringdroidEditActivity.infoView.setText(ringdroidEditActivity.errorText);
                }
            });
            this.activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = LoadThread.this.activity;
                    RingdroidEditActivity.showError(ringdroidEditActivity, ex, ringdroidEditActivity.getResources().getText(R.string.read_error));
                }
            });
            return;
        }
        this.activity.progressDialog.dismiss();
        // A cleared loadingKeepGoing, as set by CancelDialogListener, means the result is not
        // treated as ready. With neither flag set, the thread simply ends.
        if (this.activity.loadingKeepGoing) {
            this.activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.onSoundFileReady(LoadThread.this.activity);
                }
            });
        } else if (this.activity.finishActivity) {
            this.activity.finish();
        }
    }
}
