// Stand-in (stubs/) for internals of the Google Mobile Ads SDK, shipped under this obfuscated name: no network.
package app.media.core;

import android.graphics.drawable.Drawable;

import b.f.b.a.a.m.j;

/** The native ad the loader hands out: no assets, so its icon c is null. */
public class t4 extends j {
    public Image c;

    public static class Image {
        public Drawable b_4;
    }
}
