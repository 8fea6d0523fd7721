/*
 * Delivers the captured task to the dispatcher's OnCompleteListener on the executor's thread, with
 * the null check and the call both made under the dispatcher's lock.
 */
package app.tasks.internal;

final class CompleteRunnable implements Runnable {
    private final CompleteDispatcher dispatcher;
    private final Task task;

    CompleteRunnable(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onComplete(task);
            }
        }
    }
}
