// Stand-in (stubs/) for internals of the Google Mobile Ads SDK, shipped under this obfuscated name: no network.
package app.media.core;

import android.content.Context;
import android.os.RemoteException;

/** The native ad loader builder. */
public class ny1 {
    public final Context context;
    public final String adUnitId;
    public a5 loadedListener;
    public k2 options;
    public ix1 adListener;

    public ny1(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void a(a5 listener) throws RemoteException {
        this.loadedListener = listener;
    }

    public void a(k2 options) throws RemoteException {
        this.options = options;
    }

    public void b(ix1 listener) throws RemoteException {
        this.adListener = listener;
    }

    /** Builds the loader. */
    public ny1 M0() throws RemoteException {
        return this;
    }
}
