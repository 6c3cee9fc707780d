package tasks;

import java.util.concurrent.Executor;

/**
 * Passes every completion, whatever its outcome, to an OnCompleteListener by running a
 * CompleteRunnable on the owner's executor.
 */
final class CompleteListenerOwner extends ListenerOwner<OnCompleteListener> {
    CompleteListenerOwner(Executor executor, OnCompleteListener listener) {
        super(executor, listener);
    }

    @Override
    public final void onComplete(Task task) {
        execute(new CompleteRunnable(this, task));
    }
}
