/*
 * o1 writes the three wrappers with vf.g into the parcel from u, passes it with code 1 to D, and
 * returns the strong binder read from the reply parcel, which is recycled first.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class o00 extends tf implements q00 {
    o00(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }

    @Override
    public final IBinder o1(r1.a_2 firstWrapper, r1.a_2 secondWrapper, r1.a_2 thirdWrapper) {
        Parcel data = u();
        vf.g(data, firstWrapper);
        vf.g(data, secondWrapper);
        vf.g(data, thirdWrapper);
        Parcel reply = D(1, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }
}
