/*
 * Handler that starts a save when it receives a Message, whose obj carries the title and whose
 * arg1 carries the file kind, stored into fileKind. It converts the activity's startPos and endPos
 * through waveformView from pixels to seconds and then to frames. It then shows a spinner
 * progressDialog and hands the frames to a new SaveThread kept in saveThread.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class SaveHandler extends Handler {

    public final RingdroidEditActivity activity;

    public SaveHandler(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }

    @Override
    public void handleMessage(Message message) {
        CharSequence title = (CharSequence) message.obj;
        this.activity.fileKind = message.arg1;
        double startTime = this.activity.waveformView.pixelsToSeconds(this.activity.startPos);
        double endTime = this.activity.waveformView.pixelsToSeconds(this.activity.endPos);
        int startFrame = this.activity.waveformView.secondsToFrames(startTime);
        int endFrame = this.activity.waveformView.secondsToFrames(endTime);

        this.activity.progressDialog = new ProgressDialog(this.activity);
        // The dialog cannot be cancelled, so a save always runs to the end.
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.progressDialog.setTitle(R.string.progress_dialog_saving);
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        // The last argument rounds the length to whole seconds, for example 12.4 s to 12 and 12.6
        // s to 13.
        this.activity.saveThread = new SaveThread(this.activity, title, startFrame, endFrame, (int) ((endTime - startTime) + 0.5d));
        this.activity.saveThread.start();
    }
}
