// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import android.os.RemoteException;

import org.json.JSONObject;

public interface SessionProvider<A, L> {
    Session<A, L> getSession(String sessionId, JSONObject params) throws RemoteException;
}
