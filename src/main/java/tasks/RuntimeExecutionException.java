package tasks;

/**
 * Thrown by getResult() of a failed task; its cause is the failure.
 */
public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
