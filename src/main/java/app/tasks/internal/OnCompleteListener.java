/*
 * Callback given the finished task, whatever its outcome was.
 */
package app.tasks.internal;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
