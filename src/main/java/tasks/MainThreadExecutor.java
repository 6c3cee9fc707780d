/*
 * Runs each command by posting it to a Handler bound to the main looper, so commands run on the
 * main thread rather than on the calling thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import handlers.LooperHandler;

final class MainThreadExecutor implements Executor {
    private final Handler handler;

    public MainThreadExecutor() {
        this.handler = new LooperHandler(Looper.getMainLooper());
    }


    @Override
    public final void execute( Runnable command) {
        this.handler.post(command);
    }
}
