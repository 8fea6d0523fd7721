/*
 * Relays a task to one OnSuccessListener only when task.e() returns true. It posts a
 * SuccessRunnable to the executor after confirming under the lock that a listener is set. The
 * listener type accepts any supertype of TResult, so a listener written for Object can take any
 * task's value.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * A CompletionListener that captures OnSuccessListeners and posts events to them.
 */
final class SuccessDispatcher<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    final Object lock;

    @GuardedBy("lock")
    OnSuccessListener<? super TResult> listener;

    public SuccessDispatcher(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.e()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessRunnable(this, task));
        }
    }
}
