/*
 * Delivers a failed task's exception to the owner's failure listener, under the owner's lock. The
 * exception passes through Checks.checkNotNull before it reaches the listener.
 */
package tasks;

import common.Checks;

final class FailureRunnable implements Runnable {
    FailureRunnable(FailureListenerOwner failureListenerOwner, Task task) {
        this.owner = failureListenerOwner;
        this.task = task;
    }


    @Override
    public final void run() {
        synchronized (FailureListenerOwner.getLock(this.owner)) {
            if (FailureListenerOwner.getListener(this.owner) != null) {
                FailureListenerOwner.getListener(this.owner).onFailure(Checks.checkNotNull(this.task.getException()));
            }
        }
    }

    final FailureListenerOwner owner;
    final Task task;
}
