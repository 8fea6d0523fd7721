/*
 * Relays a task to one OnFailureListener, but only when task.e() and task.c() both return false.
 * It checks under the lock that a listener is set, then posts a FailureRunnable that checks again
 * and passes task.a() to onFailure.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * A CompletionListener that captures OnFailureListeners and posts events to them.
 */
final class FailureDispatcher<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    final Object lock;

    @GuardedBy("lock")
    OnFailureListener listener;

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.e() && !task.c()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new FailureRunnable(this, task));
        }

    }
}
