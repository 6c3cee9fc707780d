// Stand-in for an internal type of the Google Mobile Ads SDK, which no registry here serves: it
// owns the listener that ll hands an IOException to.
package com.google.android.gms.internal.ads;

import java.io.IOException;

class pl {
    interface Listener {
        void f(IOException exception);
    }

    private final Listener listener;

    pl(Listener listener) {
        this.listener = listener;
    }

    static Listener v(pl owner) {
        return owner.listener;
    }
}
