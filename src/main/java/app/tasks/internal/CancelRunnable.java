/*
 * Calls the dispatcher's listener's onCanceled on the executor's thread, holding the dispatcher's
 * lock for both the null check and the call.
 */
package app.tasks.internal;

final class CancelRunnable implements Runnable {
    private final CancelDispatcher dispatcher;

    CancelRunnable(CancelDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onCanceled();
            }
        }
    }
}
