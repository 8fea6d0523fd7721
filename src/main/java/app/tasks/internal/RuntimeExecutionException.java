package app.tasks.internal;

/**
 * Thrown by Task.b() for a failed task; the cause is the task's exception.
 */
public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
