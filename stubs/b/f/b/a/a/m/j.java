// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a.m;

/** A native ad; this stand-in's ads have no assets. */
public class j {
    /** Destroys the ad. */
    public void a() {
    }

    /** Advertiser, body, call to action, headline, price. */
    public CharSequence b() {
        return null;
    }

    public CharSequence c() {
        return null;
    }

    public CharSequence d() {
        return null;
    }

    public CharSequence e() {
        return null;
    }

    public CharSequence f() {
        return null;
    }

    /** Star rating. */
    public Double g() {
        return null;
    }

    /** Store. */
    public CharSequence h() {
        return null;
    }

    /** The video controller. */
    public b.f.b.a.a.j i() {
        return new b.f.b.a.a.j();
    }

    /** Called when a native ad has loaded. */
    public interface a_2 {
        void a(j ad);
    }
}
