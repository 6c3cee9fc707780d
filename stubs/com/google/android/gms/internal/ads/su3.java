// Stand-in for an internal type of the Google Mobile Ads SDK, which no registry here serves: a
// seekable source of bytes.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

interface su3 {
    /** Moves to position. */
    void a(long position);

    void close();

    /** Reads into the buffer; the count read, or -1 at the end. */
    int u(ByteBuffer byteBuffer);

    /** length bytes from start, leaving the position alone. */
    ByteBuffer w(long start, long length);

    /** The position. */
    long zzb();

    /** The size. */
    long zzc();
}
