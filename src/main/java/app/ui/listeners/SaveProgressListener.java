/*
 * Progress callback that scales a fraction onto progressDialog's maximum and returns
 * loadingKeepGoing, so the caller sees false once that flag is cleared.
 */
package app.ui.listeners;

import app.soundfile.SoundFile;

import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class SaveProgressListener implements SoundFile.ProgressListener {

    public final RingdroidEditActivity activity;

    @Override
    public boolean reportProgress(double fraction) {
        long now = RingdroidEditActivity.getCurrentTime(this.activity);
        // Update the dialog at most every 100 ms
        if (now - this.activity.lastLoadUpdate > 100) {
            // For example, a max of 100 and a fraction of 0.375 give progress 37, because the cast
            // drops the fractional part.
            this.activity.progressDialog.setProgress((int) (this.activity.progressDialog.getMax() * fraction));
            this.activity.lastLoadUpdate = now;
        }
        return this.activity.loadingKeepGoing;
    }

    public SaveProgressListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }
}
