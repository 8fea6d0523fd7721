package app.tasks.internal;

import java.util.concurrent.Executor;

/**
 * The outcome of an operation that may finish later. Listeners are wrapped in their dispatcher and
 * called once the task is complete, or at once if it already is.
 */
public abstract class Task<TResult> {

    /** True when the task succeeded. */
    public abstract boolean e();

    /** True when the task was canceled. */
    public abstract boolean c();

    /** The exception the task failed with, or null. */
    public abstract Exception a();

    /**
     * The result; throws RuntimeExecutionException wrapping the failure, or CancellationException
     * when canceled.
     */
    public abstract TResult b();

    /** Calls listener.onComplete(this) exactly once, when the task completes or now if it has. */
    abstract void addCompletionListener(CompletionListener<TResult> listener);

    public Task<TResult> a(Executor executor, OnSuccessListener<? super TResult> listener) {
        addCompletionListener(new SuccessDispatcher<>(executor, listener));
        return this;
    }

    public Task<TResult> a(Executor executor, OnFailureListener listener) {
        addCompletionListener(new FailureDispatcher<>(executor, listener));
        return this;
    }

    public Task<TResult> a(Executor executor, OnCanceledListener listener) {
        addCompletionListener(new CancelDispatcher<>(executor, listener));
        return this;
    }

    public Task<TResult> a(Executor executor, OnCompleteListener<TResult> listener) {
        addCompletionListener(new CompleteDispatcher<>(executor, listener));
        return this;
    }

    public Task<TResult> a(OnSuccessListener<? super TResult> listener) {
        return a(ListenerExecutors.DEFAULT, listener);
    }

    public Task<TResult> a(OnFailureListener listener) {
        return a(ListenerExecutors.DEFAULT, listener);
    }

    public Task<TResult> a(OnCanceledListener listener) {
        return a(ListenerExecutors.DEFAULT, listener);
    }

    public Task<TResult> a(OnCompleteListener<TResult> listener) {
        return a(ListenerExecutors.DEFAULT, listener);
    }

    /**
     * Runs the continuation on the executor once this task succeeds; the returned task completes
     * like the task the continuation returns, or fails or cancels with this one.
     */
    public <TContinuationResult> Task<TContinuationResult> a(
            Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation) {
        CompletableTask<TContinuationResult> next = new CompletableTask<>();
        addCompletionListener(new ContinuationTask<>(executor, continuation, next));
        return next;
    }
}
