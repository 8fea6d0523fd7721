/*
 * Callback given the exception that a failed task completed with.
 */
package app.tasks.internal;

public interface OnFailureListener {
    void onFailure(Exception e);
}
