/*
 * Relays every task it is given to one OnCompleteListener, whatever task's state. It confirms
 * under the lock that a listener is set, then posts a CompleteRunnable carrying the task to the
 * executor, which checks the listener again before calling it.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * A CompletionListener that captures OnCompleteListeners and posts events to them.
 */
final class CompleteDispatcher<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    final Object lock;

    @GuardedBy("lock")
    OnCompleteListener<TResult> listener;

    public CompleteDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteRunnable(this, task));
    }
}
