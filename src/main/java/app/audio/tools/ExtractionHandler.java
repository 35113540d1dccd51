/*
 * Adapts c_2 callbacks to a VideotoAudio screen through its shared progressDialog. H() opens the
 * dialog with "Started", and b(msg) replaces the dialog text with each message it receives. I()
 * dismisses the dialog, while a(msg) and c(msg) show a failure toast and a success toast.
 */
package app.audio.tools;

import android.widget.Toast;

import b.e.a.a.c_2;

import com.selnoria.birdssound.VideotoAudio;

public class ExtractionHandler extends c_2 {

    public final VideotoAudio extractor;

    public ExtractionHandler(VideotoAudio videotoAudio) {
        this.extractor = videotoAudio;
    }

    @Override
    public void I() {
        // Runs after a success and after a failure alike, so the dialog always closes.
        this.extractor.progressDialog.dismiss();
    }

    @Override
    public void H() {
        // The message is set before show, so the dialog does not appear with text left from an
        // earlier run.
        this.extractor.progressDialog.setMessage("Started");
        this.extractor.progressDialog.show();
    }

    @Override
    public void b(String msg) {
        this.extractor.progressDialog.setMessage(msg);
    }

    @Override
    public void a(String msg) {
        // msg itself is not shown.
        Toast.makeText(this.extractor, "Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void c(String msg) {
        Toast.makeText(this.extractor, "Audio extracted Successfully", Toast.LENGTH_SHORT).show();
    }
}
