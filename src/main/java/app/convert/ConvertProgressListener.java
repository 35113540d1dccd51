/*
 * Adapts c_2 callbacks to a Formateconvert screen through its shared progressDialog. H() opens the
 * dialog with "Started", and b(msg) shows each progress message. I() shows a success toast and
 * then closes the dialog, while a(msg) only toasts "Failed".
 */
package app.convert;

import android.widget.Toast;

import b.e.a.a.c_2;

import com.selnoria.birdssound.Formateconvert;

public class ConvertProgressListener extends c_2 {

    public final Formateconvert converter;

    public ConvertProgressListener(Formateconvert formateconvert) {
        this.converter = formateconvert;
    }

    @Override
    public void I() {
        // The dialog is closed only on success.
        Toast.makeText(this.converter, "Audio converted Successfully", Toast.LENGTH_SHORT).show();
        this.converter.progressDialog.dismiss();
    }

    @Override
    public void H() {
        this.converter.progressDialog.setMessage("Started");
        this.converter.progressDialog.show();
    }

    @Override
    public void b(String msg) {
        this.converter.progressDialog.setMessage(msg);
    }

    @Override
    public void a(String msg) {
        // msg itself is not shown.
        Toast.makeText(this.converter, "Failed", Toast.LENGTH_LONG).show();
    }

    /**
     * c(msg) is left empty because the success toast comes from I() instead.
     */
    @Override
    public void c(String msg) {
    }
}
