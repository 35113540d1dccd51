// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

public class Session<A, L> {
    public final A adapter;
    public final L listener;
    public final String id;

    public Session(A adapter, L listener, String id) {
        this.adapter = adapter;
        this.listener = listener;
        this.id = id;
    }
}
