/*
 * Single callback taking a Task, implemented by each dispatcher here and by ContinuationTask.
 */
package app.tasks.internal;

interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
