/*
 * Shared executors for task listeners: the main thread for UI work, and an inline executor for use
 * inside the package.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /** Runs each command on the main thread. */
    public static final Executor MAIN_THREAD = new MainThreadExecutor();

    /** Runs each command at once, on the calling thread. */
    static final Executor LISTENER_EXECUTOR = Runnable::run;

    private TaskExecutors() {
    }
}
