package com.google.android.gms.internal.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class oo0 implements su3 {
    private final ByteBuffer c;

    oo0(ByteBuffer source) {
        // The duplicate shares the bytes but has its own position and limit, so reads here do not
        // move the caller's buffer.
        this.c = source.duplicate();
    }

    @Override
    public final void a(long position) {
        ((Buffer) this.c).position((int) position);
    }

    @Override
    public final void close() {
    }

    @Override
    public final int u(ByteBuffer byteBuffer) {
        // Returns -1 only at the end with room left in the destination. A full destination gets 0.
        if (this.c.remaining() == 0 && byteBuffer.remaining() > 0) {
            return -1;
        }
        // Copies as much as both buffers allow; 10 bytes left with room for 4 copies 4.
        int min = Math.min(byteBuffer.remaining(), this.c.remaining());
        byte[] bytes = new byte[min];
        this.c.get(bytes);
        byteBuffer.put(bytes);
        return min;
    }

    @Override
    public final ByteBuffer w(long start, long length) {
        // Position is saved and restored so slicing does not disturb reads. Start 8 and length 16
        // gives bytes 8 to 23.
        int position = this.c.position();
        ((Buffer) this.c).position((int) start);
        ByteBuffer slice = this.c.slice();
        ((Buffer) slice).limit((int) length);
        ((Buffer) this.c).position(position);
        return slice;
    }

    @Override
    public final long zzb() {
        return this.c.position();
    }

    @Override
    public final long zzc() {
        return this.c.limit();
    }
}
