package com.google.android.gms.internal.ads;

import java.io.IOException;

final class ll implements Runnable {
    final pl d;
    final IOException c;

    /**
     * Holds both values until run(), so the exception is handed over on whichever thread runs
     * this.
     */
    ll(pl outer, IOException exception) {
        this.d = outer;
        this.c = exception;
    }

    @Override
    public final void run() {
        pl.v(this.d).f(this.c);
    }
}
