// Stand-in (stubs/) for internals of the Google Mobile Ads SDK, shipped under this obfuscated name: no network.
package app.media.core;

import b.f.b.a.a.m.j;

/** Wraps a native ad's loaded-listener. */
public class a5 {
    public final j.a_2 listener;

    public a5(j.a_2 listener) {
        this.listener = listener;
    }
}
