/*
 * Subclasses h for a Formateconvert screen: a() passes the screen to
 * Formateconvert.showNotSupportedDialogFor, and b() is left empty.
 */
package app.convert;

import b.e.a.a.h;

import com.selnoria.birdssound.Formateconvert;

public class ConvertCallback extends h {

    public final Formateconvert converter;

    public ConvertCallback(Formateconvert formateconvert) {
        this.converter = formateconvert;
    }

    @Override
    public void a() {
        Formateconvert.showNotSupportedDialogFor(this.converter);
    }

    @Override
    public void b() {
    }
}
