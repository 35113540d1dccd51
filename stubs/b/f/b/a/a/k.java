// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a;

/** Video options. */
public class k {
    public final boolean startMuted;

    public k(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        public boolean a;

        public k a() {
            return new k(a);
        }
    }
}
