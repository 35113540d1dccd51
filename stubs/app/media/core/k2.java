// Stand-in (stubs/) for internals of the Google Mobile Ads SDK, shipped under this obfuscated name: no network.
package app.media.core;

import b.f.b.a.a.m.c_2;

/** Wraps native ad options. */
public class k2 {
    public final c_2 options;

    public k2(c_2 options) {
        this.options = options;
    }
}
