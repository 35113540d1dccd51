// Stand-in (stubs/) for internals of the Google Mobile Ads SDK, shipped under this obfuscated name: no network.
package app.media.core;

import b.f.b.a.a.b_2;

/** Wraps an ad listener. */
public class ix1 {
    public final b_2 listener;

    public ix1(b_2 listener) {
        this.listener = listener;
    }
}
