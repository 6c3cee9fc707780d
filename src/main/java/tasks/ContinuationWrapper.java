/*
 * Listens for the source task's completion and posts a ContinuationRunnable to the executor. The
 * runnable reads the continuation and the completion source back through the two static getters.
 * The completion source is the task that continueWith hands to the caller, so the runnable's
 * outcome becomes that task's outcome.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on the executor once the task is complete, through ContinuationRunnable.
 */
final class ContinuationWrapper<TResult, TContinuationResult> implements OnCompleteListener<TResult> {
    ContinuationWrapper(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> taskCompletionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskCompletionSource;
    }

    static Continuation getContinuation(ContinuationWrapper continuationWrapper) {
        return continuationWrapper.continuation;
    }

    static TaskCompletionSource getTaskSource(ContinuationWrapper continuationWrapper) {
        return continuationWrapper.taskSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The continuation runs wherever the executor places it, not inside complete, unless the
        // executor runs commands inline.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    private final Executor executor;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final TaskCompletionSource<TContinuationResult> taskSource;
}
