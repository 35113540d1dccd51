// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.core;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RunnableTaskFuture<V> extends FutureTask<V> implements TaskFuture<V> {
    public RunnableTaskFuture(Runnable runnable, V result) {
        super(runnable, result);
    }

    public RunnableTaskFuture(Callable<V> callable) {
        super(callable);
    }
}
