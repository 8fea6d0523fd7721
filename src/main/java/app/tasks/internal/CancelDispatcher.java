/*
 * Relays a task to one OnCanceledListener. onComplete acts only when task.c() returns true. It
 * checks under the lock that a listener is still set, then posts a CancelRunnable to the executor,
 * which checks again before calling onCanceled.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * A CompletionListener that captures OnCanceledListeners and posts events to them.
 */
final class CancelDispatcher<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    /**
     * Shared with CancelRunnable, which holds it while it reads and calls listener.
     */
    final Object lock;

    @GuardedBy("lock")
    OnCanceledListener listener;

    public CancelDispatcher(Executor executor, OnCanceledListener listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.c()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            // The lock is released before posting, so the runnable must read listener again on the
            // executor's thread.
            executor.execute(new CancelRunnable(this));
        }
    }
}
