package app.tasks.internal;

import java.util.concurrent.Executor;

final class ListenerExecutors {
    /** Runs each listener directly on the thread that completes the task or registers it. */
    static final Executor DEFAULT = Runnable::run;

    private ListenerExecutors() {
    }
}
