// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a;

/** An ad request. */
public class d {
    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
