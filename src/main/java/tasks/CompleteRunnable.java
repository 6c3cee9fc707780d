/*
 * Delivers a finished task to the owner's complete listener. The listener is read and called under
 * the owner's lock, so one that is cleared before this runs is skipped.
 */
package tasks;

final class CompleteRunnable implements Runnable {
    CompleteRunnable(CompleteListenerOwner completeListenerOwner, Task task) {
        this.owner = completeListenerOwner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompleteListenerOwner.getLock(this.owner)) {
            if (CompleteListenerOwner.getListener(this.owner) != null) {
                CompleteListenerOwner.getListener(this.owner).onComplete(this.task);
            }
        }
    }

    final CompleteListenerOwner owner;
    final Task task;
}
