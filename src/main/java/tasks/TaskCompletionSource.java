/*
 * Each setter makes exactly one complete call and leaves the other two parts empty. A second call
 * to any setter throws IllegalStateException.
 */
package tasks;

/**
 * A task that its maker completes: once, with a result, an exception or a cancel.
 */
public final class TaskCompletionSource<TResult> extends Task<TResult> {
    public void setResult(TResult result) {
        complete(result, null, false);
    }

    public void setException(Exception exception) {
        complete(null, exception, false);
    }

    public void setCanceled() {
        complete(null, null, true);
    }
}
