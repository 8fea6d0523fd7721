/*
 * Holds one outcome (a result, an exception or a cancellation) under a single lock and hands it to
 * completion listeners. The first call to finish, through a(TResult), a(Exception) or f(), fixes
 * the state, and later calls do nothing. Listeners registered before that are queued and then run
 * by the completing thread once the lock is released. Listeners registered afterwards run at once
 * on the registering thread. The getters read under the same lock, so b() returns only for a task
 * that is complete and neither canceled nor failed.
 */
package app.tasks.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * A task completed by its owner: with a result, an exception, or canceled. Only the first
 * completion counts; it then calls every registered CompletionListener.
 */
public class CompletableTask<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    /**
     * Holds queued listeners until completion. finish sets it to null, and from then on complete
     * is true, so addCompletionListener never reads it again.
     */
    private List<CompletionListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public CompletableTask() {
    }

    @Override
    public boolean e() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean c() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public Exception a() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult b() {
        synchronized (lock) {
            // The checks run in this order, so a task that is not yet finished always throws
            // IllegalStateException, whatever its flags.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    /** Completes with success, unless already complete. */
    public void a(TResult result) {
        finish(result, null, false);
    }

    /** Completes with failure, unless already complete. */
    void a(Exception e) {
        finish(null, e, false);
    }

    /** Cancels, unless already complete. */
    void f() {
        finish(null, null, true);
    }

    private void finish(TResult result, Exception exception, boolean canceled) {
        List<CompletionListener<TResult>> toCall;
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            // Taking the list and nulling the field inside the lock gives each queued listener to
            // exactly this call. A listener added later sees complete and runs itself.
            toCall = listeners;
            listeners = null;
        }
        // Listeners run after the lock is released, so other threads can query the task while they
        // run.
        for (CompletionListener<TResult> listener : toCall) {
            listener.onComplete(this);
        }
    }

    @Override
    void addCompletionListener(CompletionListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // Reached only after complete was seen under the lock, and runs on the caller's thread.
        listener.onComplete(this);
    }
}
