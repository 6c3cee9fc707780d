package tasks;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable {
    CallableRunnable(TaskCompletionSource task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // Errors thrown by the callable are wrapped so the task still fails instead of hanging.
        try {
            this.task.setResult(this.callable.call());
        } catch (Exception e) {
            this.task.setException(e);
        } catch (Throwable e2) {
            // setException takes an Exception, so any other Throwable, such as an Error, is
            // wrapped in a RuntimeException.
            this.task.setException(new RuntimeException(e2));
        }
    }

    final TaskCompletionSource task;
    final Callable callable;
}
