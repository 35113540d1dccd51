// Stand-in (stubs/) for the Google Play services logging helper, shipped under this obfuscated name.
package b.f.b.a.d.p;

import android.util.Log;

public class d {
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
