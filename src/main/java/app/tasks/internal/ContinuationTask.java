/*
 * Chains a SuccessContinuation after one task and settles a second task, source, with the result.
 * onComplete hands the first task to the executor inside a ContinuationRunnable. That runnable
 * calls continuation and registers this object on the Task it returns. The onSuccess, onFailure
 * and onCanceled callbacks then forward to source.a(result), source.a(e) and source.f().
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

final class ContinuationTask<TResult, TContinuationResult> implements OnCanceledListener,
        OnFailureListener, OnSuccessListener<TContinuationResult>,
        CompletionListener<TResult> {
    private final Executor executor;
    /**
     * Package-private so ContinuationRunnable can call it directly.
     */
    final SuccessContinuation<TResult, TContinuationResult> continuation;
    private final CompletableTask<TContinuationResult> source;

    public ContinuationTask(Executor executor,
                            SuccessContinuation<TResult, TContinuationResult> continuation,
                            CompletableTask<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        source.a(result);
    }

    @Override
    public final void onFailure(Exception e) {
        source.a(e);
    }

    @Override
    public final void onCanceled() {
        source.f();
    }
}
