// Stand-in (stubs/) for the Google Mobile Ads SDK, shipped under this obfuscated name: no network, nothing is fetched.
package b.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.media.core.ny1;
import app.media.core.t4;

/** An ad loader: a load hands one native ad with no assets to the loaded-listener on the main thread. */
public class c_2 {
    public final Context context;
    public final ny1 builder;

    public c_2(Context context, ny1 builder) {
        this.context = context;
        this.builder = builder;
    }

    public void a(d request) {
        // Nothing is fetched and the ad listener is never told of a failed load, unlike the real
        // loader, which reports failures there.
        if (builder.loadedListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> builder.loadedListener.listener.a(new t4()));
        }
    }
}
