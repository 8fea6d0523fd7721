package app.tasks.internal;

/**
 * Makes the next task from a successful result; an exception it throws fails the next task.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> a(TResult result) throws Exception;
}
