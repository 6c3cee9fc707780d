// Stand-in for an internal type of the Google Mobile Ads SDK, which no registry here serves: the
// interface that o00 is the proxy of.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

interface q00 {
    IBinder o1(r1.a_2 firstWrapper, r1.a_2 secondWrapper, r1.a_2 thirdWrapper);
}
