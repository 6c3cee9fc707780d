/*
 * A Runnable holding an IOException; running it hands that exception to f on whatever pl.v returns
 * for the stored pl.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

final class ll implements Runnable {
    final pl outer;
    final IOException exception;

    ll(pl outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        pl.v(this.outer).f(this.exception);
    }
}
