/*
 * Makes Handler's looper constructor public, so callers can post work to a chosen thread.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper's thread.
 */
public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
