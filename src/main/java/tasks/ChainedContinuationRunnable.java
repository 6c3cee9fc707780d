/*
 * Runs a continuation that itself returns a Task, then hands that inner task's outcome to the
 * owning ContinuationTask. If the continuation throws, the owner's source fails directly. If it
 * returns a task, the owner is registered on it for success, failure and cancel, and the owner's
 * handlers then complete the chained source.
 */
package tasks;

final class ChainedContinuationRunnable implements Runnable {
    ChainedContinuationRunnable(ContinuationTask continuationTask, Task task) {
        this.owner = continuationTask;
        this.task = task;
    }

    @Override
    public final void run() {
        Task task;
        try {
            task = (Task) ContinuationTask.getContinuation(this.owner).then(this.task);
        } catch ( RuntimeExecutionException e) {
            // The RuntimeExecutionException is unwrapped so the chained task fails with the
            // original exception; the wrapper is kept only when the cause is not an Exception.
            if (e.getCause() instanceof Exception) {
                ContinuationTask.getTaskSource(this.owner).setException((Exception) e.getCause());
            } else {
                ContinuationTask.getTaskSource(this.owner).setException(e);
            }
            return;
        } catch ( Exception e2) {
            ContinuationTask.getTaskSource(this.owner).setException(e2);
            return;
        }
        // A null inner task can't be listened to, so the chain fails through the owner's
        // onFailure.
        if (task == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        task.addOnSuccessListener(TaskExecutors.LISTENER_EXECUTOR, this.owner);
        task.addOnFailureListener(TaskExecutors.LISTENER_EXECUTOR, this.owner);
        task.addOnCanceledListener(TaskExecutors.LISTENER_EXECUTOR, this.owner);
    }

    final ContinuationTask owner;
    final Task task;
}
