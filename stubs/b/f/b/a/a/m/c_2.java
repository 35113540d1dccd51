// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a.m;

import b.f.b.a.a.k;

/** Native ad options. */
public class c_2 {
    public final k videoOptions;

    public c_2(k videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        public k d;

        public c_2 a() {
            return new c_2(d);
        }
    }
}
