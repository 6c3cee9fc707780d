/*
 * Tests of the tasks package: the Tasks factories, TaskCompletionSource, continuations and
 * TaskExecutors.MAIN_THREAD. Almost every listener runs on direct, so it fires inline on the
 * thread that completes the task, or at once when attached to a task that is already complete.
 * That lets heard be checked right after each call.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The task and continuation API. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Runs each Runnable on the calling thread at once, so Tasks.call runs its callable inside the
     * call.
     */
    private final Executor direct = Runnable::run;
    /**
     * Each test gets a fresh list because JUnit makes a new instance per test; within a test it is
     * cleared between cases.
     */
    private final List<Object> heard = new ArrayList<>();

    /** Listens for all four outcomes, writing down what it hears. */
    private <T> Task<T> listen(Task<T> task) {
        // Failures are recorded as the exception object itself, so the assertions compare it by
        // identity.
        return task.addOnSuccessListener(direct, result -> heard.add("success " + result))
                .addOnFailureListener(direct, heard::add)
                .addOnCanceledListener(direct, () -> heard.add("canceled"))
                .addOnCompleteListener(direct, done -> heard.add("complete"));
    }

    @Test
    public void callGivesTheValueOrTheFailure() {
        listen(Tasks.call(direct, () -> 7));
        assertEquals(List.of("success 7", "complete"), heard);

        heard.clear();
        IOException failure = new IOException();
        listen(Tasks.call(direct, () -> {
            throw failure;
        }));
        assertEquals(List.of(failure, "complete"), heard);

        heard.clear();
        AssertionError error = new AssertionError();
        // An Error from the callable is expected to arrive wrapped in a RuntimeException whose
        // cause is that same error.
        listen(Tasks.call(direct, () -> {
            throw error;
        }));
        assertSame(error, ((RuntimeException) heard.get(0)).getCause());
    }

    @Test
    public void forResultAndForExceptionAreCompleteAtOnce() {
        listen(Tasks.forResult("done"));
        IllegalStateException failure = new IllegalStateException();
        listen(Tasks.forException(failure));
        assertEquals(List.of("success done", "complete", failure, "complete"), heard);
    }

    @Test
    public void listenersHearTheCompletionThatComesLater() {
        TaskCompletionSource<String> canceled = new TaskCompletionSource<>();
        listen(canceled);
        assertTrue(heard.isEmpty());
        canceled.setCanceled();
        assertEquals(List.of("canceled", "complete"), heard);
    }

    @Test
    public void continueWithMapsCancelsOrFails() {
        listen(Tasks.forResult(2).continueWith(direct, task -> task.getResult() * 10));
        assertEquals(List.of("success 20", "complete"), heard);

        heard.clear();
        TaskCompletionSource<Integer> canceled = new TaskCompletionSource<>();
        canceled.setCanceled();
        // The continuation must not run on a canceled task: the result is canceled too, and no
        // "continuation ran" entry appears.
        listen(canceled.continueWith(direct, task -> {
            heard.add("continuation ran");
            return 0;
        }));
        assertEquals(List.of("canceled", "complete"), heard);

        heard.clear();
        IOException failure = new IOException();
        // The result must fail with the very same IOException, so the failure is passed on as it
        // is.
        listen(Tasks.<Integer>forException(failure).continueWith(direct, task -> task.getResult() + 1));
        assertEquals(List.of(failure, "complete"), heard);
    }

    @Test
    public void continueWithTaskCopiesTheReturnedTask() {
        TaskCompletionSource<String> later = new TaskCompletionSource<>();
        listen(Tasks.forResult(1).continueWithTask(direct, task -> later));
        // The outer task stays pending until the returned task completes, then copies its result.
        assertTrue(heard.isEmpty());
        later.setResult("copied");
        assertEquals(List.of("success copied", "complete"), heard);

        heard.clear();
        IOException failure = new IOException();
        listen(Tasks.forResult(1).continueWithTask(direct, task -> Tasks.forException(failure)));
        assertEquals(List.of(failure, "complete"), heard);

        heard.clear();
        // A continuation that returns null instead of a task is expected to fail the outer task
        // with a NullPointerException.
        listen(Tasks.forResult(1).continueWithTask(direct, task -> null));
        assertTrue(heard.get(0) instanceof NullPointerException);
    }

    @Test
    public void mainThreadListenersRunOnTheMainLooper() throws InterruptedException {
        TaskCompletionSource<String> task = new TaskCompletionSource<>();
        // An array holds the looper because a lambda can capture only effectively final locals.
        Looper[] ranOn = new Looper[1];
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> ranOn[0] = Looper.myLooper());
        Thread worker = new Thread(() -> task.setResult("from a worker"));
        worker.start();
        // join orders the worker's writes before the checks. The listener has not run yet because
        // MAIN_THREAD hands it to the main looper, which here runs posted work only when idled.
        worker.join();
        assertNull(ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn[0]);
    }
}
