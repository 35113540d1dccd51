// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a;

/** A video controller. */
public class j {
    public a_2 callbacks;

    /** Whether the ad has video: never here. */
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class a_2 {
        /** The video ended. */
        public abstract void a();
    }
}
