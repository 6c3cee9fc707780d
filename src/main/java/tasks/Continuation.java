package tasks;

/**
 * One step that turns a finished task into a new value and may throw.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
