/*
 * Passes a completion to an OnCanceledListener on the owner's executor, but only when the task
 * ended canceled.
 */
package tasks;

import java.util.concurrent.Executor;

final class CancelListenerOwner extends ListenerOwner<OnCanceledListener> {
    CancelListenerOwner(Executor executor, OnCanceledListener listener) {
        super(executor, listener);
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            execute(new CancelRunnable(this));
        }
    }
}
