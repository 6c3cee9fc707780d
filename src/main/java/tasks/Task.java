/*
 * Holds one outcome, set once by complete, and every field is read and written under one lock.
 * Listeners added before completion wait in a list that complete copies and empties. Listeners
 * added afterwards are called straight away on the thread that adds them. Each add method wraps
 * the caller's listener in an owner that filters by outcome and posts to the given executor.
 * continueWith and continueWithTask return a TaskCompletionSource that the wrapped continuation
 * completes.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of some work: a result, an exception or a cancel. Listeners and continuations hear
 * of it once it is complete; one added later hears at once.
 */
public abstract class Task<TResult> {
    private final Object lock = new Object();
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /**
     * Completes the task once and tells every registered listener, outside the lock.
     */
    final void complete(TResult result, Exception exception, boolean canceled) {
        List<OnCompleteListener<TResult>> registered;
        synchronized (this.lock) {
            // A second completion throws, for example setResult after setCanceled, and leaves the
            // first outcome and the listener list unchanged.
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            // Copying and then clearing under the lock hands each waiting listener to exactly one
            // complete call. The listeners then run after the lock is released, so they, and any
            // threads they start, can read the outcome without waiting on this call.
            registered = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : registered) {
            listener.onComplete(this);
        }
    }

    private Task<TResult> addListener(OnCompleteListener<TResult> listener) {
        synchronized (this.lock) {
            // The check and the add share one lock, so a listener can't be missed. Either complete
            // has not yet copied the list and will call it, or complete has already run and the
            // listener is called just below.
            if (!this.complete) {
                this.listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public final boolean isCanceled() {
        synchronized (this.lock) {
            return this.canceled;
        }
    }

    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /**
     * The result; on a failed task it throws a RuntimeExecutionException wrapping the failure.
     */
    public final TResult getResult() {
        synchronized (this.lock) {
            // A canceled task has no exception and a null result, so getResult returns null for it
            // instead of throwing.
            if (this.exception != null) {
                throw new RuntimeExecutionException(this.exception);
            }
            return this.result;
        }
    }

    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addListener(new SuccessListenerOwner(executor, listener));
    }

    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new FailureListenerOwner(executor, listener));
    }

    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new CancelListenerOwner(executor, listener));
    }

    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addListener(new CompleteListenerOwner(executor, listener));
    }

    /**
     * The continuation runs on the executor once this task is complete; its value or exception
     * completes the returned task.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> taskSource = new TaskCompletionSource<>();
        addListener(new ContinuationWrapper<>(executor, continuation, taskSource));
        return taskSource;
    }

    /**
     * The continuation runs on the executor once this task is complete; the returned task ends as
     * the task that the continuation gives.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> taskSource = new TaskCompletionSource<>();
        addListener(new ContinuationTask<>(executor, continuation, taskSource));
        return taskSource;
    }
}
