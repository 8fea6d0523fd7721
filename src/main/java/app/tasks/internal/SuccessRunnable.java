/*
 * Passes task.b() to the dispatcher's OnSuccessListener on the executor's thread, holding the
 * dispatcher's lock for both the null check and the call.
 */
package app.tasks.internal;

final class SuccessRunnable implements Runnable {
    private final SuccessDispatcher dispatcher;
    private final Task task;

    SuccessRunnable(SuccessDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onSuccess(task.b());
            }
        }
    }
}
