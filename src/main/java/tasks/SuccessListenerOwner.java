package tasks;

import java.util.concurrent.Executor;

/**
 * Passes a completion to an OnSuccessListener on the owner's executor only when the task was
 * neither canceled nor failed. A null result still counts as success.
 */
final class SuccessListenerOwner extends ListenerOwner<OnSuccessListener> {
    SuccessListenerOwner(Executor executor, OnSuccessListener listener) {
        super(executor, listener);
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isCanceled() && task.getException() == null) {
            execute(new SuccessRunnable(this, task));
        }
    }
}
