/*
 * Links a source task to a continuation that returns another Task. onComplete on the source runs
 * ChainedContinuationRunnable on the given executor. That runnable registers this same object on
 * the inner task, so onSuccess, onFailure and onCanceled arrive from the inner task and copy its
 * outcome into taskSource, whose task is the chained result.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinuationTask<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnCanceledListener, OnFailureListener, OnCompleteListener {
    public ContinuationTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskCompletionSource<TContinuationResult> taskCompletionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskCompletionSource;
    }

    /**
     * Static accessors let the runnables in this package read the private fields.
     */
    static Continuation getContinuation(ContinuationTask continuationTask) {
        return continuationTask.continuation;
    }

    static TaskCompletionSource getTaskSource(ContinuationTask continuationTask) {
        return continuationTask.taskSource;
    }

    @Override
    public final void onComplete( Task task) {
        this.executor.execute(new ChainedContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        this.taskSource.setCanceled();
    }

    @Override
    public final void onFailure( Exception e) {
        this.taskSource.setException(e);
    }

    @Override
    public final void onSuccess( TContinuationResult result) {
        this.taskSource.setResult(result);
    }

    private final Executor executor;
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final TaskCompletionSource<TContinuationResult> taskSource;
}
