// Stand-in (stubs/) for the app's interstitial ad helper, shipped under this obfuscated name: no ad is ever loaded.
package b.b.a.l;

public class a_2 {
    public static final a_2 shared = new a_2();

    /** The shared helper. */
    public static a_2 b() {
        return shared;
    }

    /** Shows the interstitial when one is loaded: none ever is here. */
    public void a() {
    }
}
