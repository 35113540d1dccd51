/*
 * Caches sessions by id and creates each one lazily through the adapter factory. Lookup and
 * creation happen under the same lock, so concurrent requests for a new id share one session.
 */
package app.media.core;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SessionRegistry implements SessionProvider<SessionAdapter, SessionListener> {
    public final Map<String, Session<SessionAdapter, SessionListener>> sessions = new HashMap();
    public final AdapterFactory factory;

    public SessionRegistry(AdapterFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Session<SessionAdapter, SessionListener> getSession(String sessionId, JSONObject params) throws RemoteException {
        Session<SessionAdapter, SessionListener> session;
        synchronized (this) {
            session = (Session) this.sessions.get(sessionId);
            if (session == null) {
                // The factory is called while the lock is held, so a slow adapter creation also
                // blocks lookups of other ids.
                SessionAdapter adapter = this.factory.createAdapter(sessionId, params);
                if (adapter == null) {
                    // Nothing is cached on a null adapter, so a later call with the same id tries
                    // the factory again.
                    return null;
                }
                session = new Session(adapter, new SessionListener(), sessionId);
                this.sessions.put(sessionId, session);
            }
        }
        return session;
    }
}
