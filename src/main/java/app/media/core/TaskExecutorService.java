/*
 * Wraps a plain Executor as an ExecutorService whose submitted tasks are RunnableTaskFuture
 * objects, so every submit result can be cast to TaskFuture. AbstractExecutorService builds each
 * task through the newTaskFor overrides and hands it to execute, which passes it to the delegate.
 * The service has no lifecycle of its own: it always reports running and not terminated, and
 * shutdown or waiting throws UnsupportedOperationException.
 */
package app.media.core;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public final class TaskExecutorService extends AbstractExecutorService implements TaskExecutor {
    public final Executor delegate;

    public TaskExecutorService(Executor executor, ExecutorOptions factory) {
        this.delegate = executor;
    }

    @Override
    public final boolean awaitTermination(long time, TimeUnit unit) {
        // Termination cannot be awaited because this wrapper never shuts the delegate down.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return false;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    @Override
    public final void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        return new RunnableTaskFuture(runnable, obj);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new RunnableTaskFuture(callable);
    }

    public final TaskFuture submitTask(Callable callable) {
        // The cast holds because newTaskFor always yields a RunnableTaskFuture.
        return (TaskFuture) super.submit(callable);
    }

    public final TaskFuture submitTask(Runnable runnable) {
        return (TaskFuture) super.submit(runnable);
    }

    @Override
    public Future submit(Runnable runnable) {
        // Routing through submitTask is not recursive, since that calls super.submit rather than
        // this override.
        return submitTask(runnable);
    }

    @Override
    public Future submit(Runnable runnable, Object obj) {
        return (TaskFuture) super.submit(runnable, obj);
    }

    @Override
    public Future submit(Callable callable) {
        return (TaskFuture) super.submit(callable);
    }
}
