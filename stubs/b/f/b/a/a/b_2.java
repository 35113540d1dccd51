// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a;

/** An ad listener. */
public abstract class b_2 {
    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
