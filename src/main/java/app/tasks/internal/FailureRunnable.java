/*
 * On the executor's thread, passes task.a() to the dispatcher's OnFailureListener, reading and
 * calling the listener while holding the dispatcher's lock.
 */
package app.tasks.internal;

final class FailureRunnable implements Runnable {
    private final FailureDispatcher dispatcher;
    private final Task task;

    FailureRunnable(FailureDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onFailure(task.a());
            }
        }
    }
}
