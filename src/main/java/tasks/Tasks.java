/*
 * Static factories for Task objects backed by TaskCompletionSource. call runs a Callable on the
 * given executor through CallableRunnable and completes the task with its outcome. forResult and
 * forException return tasks that are already complete.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import common.Checks;

public final class Tasks {
    @Deprecated
    public static  <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        Checks.checkNotNull(executor, "Executor must not be null");
        Checks.checkNotNull(callable, "Callback must not be null");
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        // The task is returned before the executor runs the callable, so with an asynchronous
        // executor it may still be pending.
        executor.execute(new CallableRunnable(taskCompletionSource, callable));
        return taskCompletionSource;
    }

    public static  <TResult> Task<TResult> forException( Exception exc) {
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        taskCompletionSource.setException(exc);
        return taskCompletionSource;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(result);
        return tcs;
    }

}
