/*
 * Runs off the UI thread, reading soundFile, progressDialog and handler from the activity and
 * writing errorText. Every outcome is reported back by posting to handler or through
 * runOnUiThread. The output holds endFrame - startFrame frames starting at startFrame, so 1000 and
 * 1500 write 500 frames. Error paths post showError or showErrorById and return early. Only a run
 * that both writes and re-opens the file posts onSaveComplete with the title, the final path and
 * the rounded seconds.
 */
package app.ui.listeners;

import android.util.Log;

import app.soundfile.SoundFile;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.activities.RingdroidEditActivity;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

// Writes the selected region as .m4a, falls back to .wav on failure, then re-opens the written file.
public class SaveThread extends Thread {

    public final RingdroidEditActivity activity;

    public final CharSequence title;

    public final int startFrame;

    public final int endFrame;

    public final int seconds;

    public SaveThread(RingdroidEditActivity ringdroidEditActivity, CharSequence title, int startFrame, int endFrame, int seconds) {
        this.activity = ringdroidEditActivity;
        this.title = title;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // A null path is reported with the no_unique_filename message, and nothing is written.
        String path = RingdroidEditActivity.makeOutputPath(this.activity, this.title, ".m4a");
        if (path == null) {
            this.activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity.showErrorById(SaveThread.this.activity, new Exception(), R.string.no_unique_filename);
                }
            });
            return;
        }
        final File file = new File(path);
        boolean m4aFailed = false;
        try {
            this.activity.soundFile.writeFile(file, this.startFrame, this.endFrame - this.startFrame);
        } catch (Exception e) {
            // A partly written .m4a is removed before the .wav attempt, so the failed try leaves
            // no file behind.
            if (file.exists()) {
                file.delete();
            }
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            // The stack trace goes only to the log, and the user sees nothing for this failure
            // unless the .wav write fails too.
            Log.e("Ringdroid", "Error: Failed to create " + path);
            Log.e("Ringdroid", stringWriter.toString());
            m4aFailed = true;
        }
        if (m4aFailed) {
            // path is reassigned here, so the re-open and onSaveComplete below use the .wav name.
            path = RingdroidEditActivity.makeOutputPath(this.activity, this.title, ".wav");
            if (path == null) {
                this.activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showErrorById(SaveThread.this.activity, new Exception(), R.string.no_unique_filename);
                    }
                });
                return;
            }
            final File wavFile = new File(path);
            try {
                this.activity.soundFile.writeWavFile(wavFile, this.startFrame, this.endFrame - this.startFrame);
            } catch (final Exception e) {
                // The dialog is dismissed at once because this branch returns before any later
                // step runs.
                this.activity.progressDialog.dismiss();
                if (wavFile.exists()) {
                    wavFile.delete();
                }
                this.activity.errorText = e.toString();
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        RingdroidEditActivity ringdroidEditActivity = SaveThread.this.activity;
                        ringdroidEditActivity.infoView.setText(ringdroidEditActivity.errorText);
                    }
                });
                CharSequence exString = null;
                Exception reportedEx = null;
                // Only an exact "No space left on device" message maps to no_space_error, and in
                // that case a null exception is passed to showError. Any other message, or a null
                // one, uses write_error with the real exception.
                if (e.getMessage() == null || !e.getMessage().equals("No space left on device")) {
                    exString = this.activity.getResources().getText(R.string.write_error);
                    reportedEx = e;
                } else {
                    exString = this.activity.getResources().getText(R.string.no_space_error);
                }
                // These are copied into final locals because the anonymous Runnable can capture
                // only final or effectively final variables.
                final CharSequence finalExString = exString;
                final Exception finalEx = reportedEx;
                this.activity.handler.post(new Runnable() {
                    public void run() {
                        RingdroidEditActivity.showError(SaveThread.this.activity, finalEx, finalExString);
                    }
                });
                return;
            }
        }
        try {
            // Decoding the written file again means an unreadable result is reported as a write
            // error. The listener always returns true, so it never stops the decode, and the
            // created SoundFile is discarded.
            SoundFile.create(path, new SoundFile.ProgressListener() {
                @Override
                public boolean reportProgress(double progress) {
                    return true;
                }
            });
        } catch (final Exception ex) {
            this.activity.progressDialog.dismiss();
            ex.printStackTrace();
            this.activity.errorText = ex.toString();
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = SaveThread.this.activity;
                    ringdroidEditActivity.infoView.setText(ringdroidEditActivity.errorText);
                }
            });
            this.activity.handler.post(new Runnable() {
                public void run() {
                    RingdroidEditActivity ringdroidEditActivity = SaveThread.this.activity;
                    RingdroidEditActivity.showError(ringdroidEditActivity, ex, ringdroidEditActivity.getResources().getText(R.string.write_error));
                }
            });
            return;
        }
        this.activity.progressDialog.dismiss();
        // outPath fixes the final path for the Runnable, because path is reassigned above and so
        // cannot be captured.
        final String outPath = path;
        this.activity.handler.post(new Runnable() {
            public void run() {
                SaveThread thread = SaveThread.this;
                RingdroidEditActivity.onSaveComplete(thread.activity, thread.title, outPath, thread.seconds);
            }
        });
    }
}
