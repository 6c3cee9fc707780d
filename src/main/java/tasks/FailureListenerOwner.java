package tasks;

import java.util.concurrent.Executor;

/**
 * Passes a completion to an OnFailureListener on the owner's executor only when the task holds an
 * exception. Successes and plain cancels are skipped.
 */
final class FailureListenerOwner extends ListenerOwner<OnFailureListener> {
    FailureListenerOwner(Executor executor, OnFailureListener listener) {
        super(executor, listener);
    }

    @Override
    public final void onComplete(Task task) {
        if (task.getException() != null) {
            execute(new FailureRunnable(this, task));
        }
    }
}
