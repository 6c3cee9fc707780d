// Stand-in for an internal type of the Google Mobile Ads SDK, which no registry here serves:
// parcel helpers.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;

final class vf {
    /** Writes the interface's binder, or null. */
    static void g(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongInterface(iInterface);
    }
}
