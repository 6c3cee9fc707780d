/*
 * Delivers a task's result to the owner's success listener. The listener is read and called under
 * the owner's lock, so one that is cleared before this runs is skipped.
 */
package tasks;

final class SuccessRunnable implements Runnable {
    SuccessRunnable(SuccessListenerOwner successListenerOwner, Task task) {
        this.owner = successListenerOwner;
        this.task = task;
    }


    @Override
    public final void run() {
        synchronized (SuccessListenerOwner.getLock(this.owner)) {
            if (SuccessListenerOwner.getListener(this.owner) != null) {
                SuccessListenerOwner.getListener(this.owner).onSuccess(this.task.getResult());
            }
        }
    }

    final SuccessListenerOwner owner;
    final Task task;
}
