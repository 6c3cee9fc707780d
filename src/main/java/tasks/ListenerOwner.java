/*
 * Base of the listener adapters, one kind of listener per subclass. Each subclass's onComplete
 * decides whether the outcome concerns it, then hands a runnable to execute.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Keeps a listener with its executor and lock. When the task finishes the way the owner listens
 * for, the owner executes its runnable on the executor, and the runnable takes the lock and the
 * listener through getLock and getListener.
 */
abstract class ListenerOwner<L> implements OnCompleteListener {
    private final Executor executor;
    /**
     * Each owner has its own lock object, reached only through getLock by the runnables built from
     * this owner.
     */
    private final Object lock = new Object();
    private final L listener;

    ListenerOwner(Executor executor, L listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static Object getLock(ListenerOwner<?> owner) {
        return owner.lock;
    }

    static <L> L getListener(ListenerOwner<L> owner) {
        return owner.listener;
    }

    final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
