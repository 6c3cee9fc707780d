/*
 * Delivers a cancellation. Under the owner's lock it calls the owner's current cancel listener,
 * and does nothing if that listener has been cleared.
 */
package tasks;

final class CancelRunnable implements Runnable {
    CancelRunnable(CancelListenerOwner cancelListenerOwner) {
        this.owner = cancelListenerOwner;
    }

    @Override
    public final void run() {
        synchronized (CancelListenerOwner.getLock(this.owner)) {
            if (CancelListenerOwner.getListener(this.owner) != null) {
                CancelListenerOwner.getListener(this.owner).onCanceled();
            }
        }
    }

    final CancelListenerOwner owner;
}
