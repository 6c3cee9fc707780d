/*
 * Runs a plain continuation on a finished task and completes the wrapper's source with the
 * returned value. A canceled input cancels the output without calling the continuation. An
 * exception from the continuation becomes the output's failure.
 */
package tasks;

final class ContinuationRunnable implements Runnable {
    ContinuationRunnable(ContinuationWrapper continuationWrapper, Task task) {
        this.owner = continuationWrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.isCanceled()) {
            ContinuationWrapper.getTaskSource(this.owner).setCanceled();
            return;
        }
        Object result;
        try {
            result = ContinuationWrapper.getContinuation(this.owner).then(this.task);
        } catch ( RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                ContinuationWrapper.getTaskSource(this.owner).setException((Exception) e.getCause());
            } else {
                ContinuationWrapper.getTaskSource(this.owner).setException(e);
            }
            return;
        } catch ( Exception e2) {
            ContinuationWrapper.getTaskSource(this.owner).setException(e2);
            return;
        }
        // A null return is stored as the result; the chained variant fails on null instead.
        ContinuationWrapper.getTaskSource(this.owner).setResult(result);
    }

    final ContinuationWrapper owner;
    final Task task;
}
