/*
 * Reads a ByteBuffer as a seekable byte source; the constructor keeps a duplicate, so moving the
 * position here never moves the caller's position. a seeks, u copies bytes forward, w cuts a slice
 * and puts the position back, zzb and zzc report position and limit, and close does nothing.
 */
package com.google.android.gms.internal.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class oo0 implements su3 {
    private final ByteBuffer buffer;

    oo0(ByteBuffer source) {
        this.buffer = source.duplicate();
    }

    @Override
    public final void a(long position) {
        ((Buffer) this.buffer).position((int) position);
    }

    @Override
    public final void close() {
    }

    @Override
    public final int u(ByteBuffer byteBuffer) {
        // End of data gives -1 only when the target still has room; e.g. 10 bytes left and 4 of
        // room copies 4 and returns 4, while a full target returns 0.
        if (this.buffer.remaining() == 0 && byteBuffer.remaining() > 0) {
            return -1;
        }
        int min = Math.min(byteBuffer.remaining(), this.buffer.remaining());
        byte[] bytes = new byte[min];
        this.buffer.get(bytes);
        byteBuffer.put(bytes);
        return min;
    }

    @Override
    public final ByteBuffer w(long start, long length) {
        int position = this.buffer.position();
        ((Buffer) this.buffer).position((int) start);
        ByteBuffer slice = this.buffer.slice();
        ((Buffer) slice).limit((int) length);
        ((Buffer) this.buffer).position(position);
        return slice;
    }

    @Override
    public final long zzb() {
        return this.buffer.position();
    }

    @Override
    public final long zzc() {
        return this.buffer.limit();
    }
}
