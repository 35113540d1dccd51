// Stand-in (stubs/) for internals of the Google Mobile Ads SDK, shipped under this obfuscated name: no network.
package app.media.core;

import android.content.Context;

/** Holds the shared client whose b_4 makes native ad loader builders. */
public class ey1 {
    public static final ey1 i = new ey1();
    public final Client b_4 = new Client();

    public static class Client {
        public ny1 a(Context context, String adUnitId, sa adapterCreator) {
            return new ny1(context, adUnitId);
        }
    }
}
