/*
 * Runs one continuation step on the parent's executor and reports the outcome back to the parent
 * ContinuationTask. It passes task.b() to the continuation's a method. A thrown exception becomes
 * onFailure or onCanceled on the parent. A returned Task gets the parent registered as its
 * success, failure and cancel listener, so the parent follows that task.
 */
package app.tasks.internal;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
    private final ContinuationTask parent;
    private final Task task;

    ContinuationRunnable(ContinuationTask parent, Task task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run() {
        Task result;
        try {
            result = parent.continuation.a(task.b());
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException is unwrapped so the parent fails with its cause. If the
            // cause is not an Exception, for example an Error or null, the wrapper itself is
            // reported.
            if (e.getCause() instanceof Exception) {
                parent.onFailure((Exception) e.getCause());
            } else {
                parent.onFailure(e);
            }
            return;
        } catch (CancellationException e) {
            parent.onCanceled();
            return;
        } catch (Exception e) {
            parent.onFailure(e);
            return;
        }

        // A null Task can have no listeners attached, so the parent would never hear back; it is
        // turned into a failure instead.
        if (result == null) {
            parent.onFailure(new NullPointerException("Continuation returned null"));
        } else {
            // The casts choose which overload of a receives parent, because parent implements all
            // three listener types and the call would otherwise be ambiguous.
            result.a(ListenerExecutors.DEFAULT, (OnSuccessListener) parent);
            result.a(ListenerExecutors.DEFAULT, (OnFailureListener) parent);
            result.a(ListenerExecutors.DEFAULT, (OnCanceledListener) parent);
        }
    }
}
