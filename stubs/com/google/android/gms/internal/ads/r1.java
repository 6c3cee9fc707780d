// Stand-in for an internal type of the Google Mobile Ads SDK, which no registry here serves: holds
// the wrapper interface that o00 sends over a binder.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

final class r1 {
    interface a_2 extends IInterface {
    }
}
