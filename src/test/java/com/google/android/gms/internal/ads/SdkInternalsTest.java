/*
 * Robolectric tests that call three SDK-internal classes directly. They check observable effects
 * only: the positions and bytes of a buffer, the parcel a local Binder receives, and the exception
 * and thread that a callback sees.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The three SDK internals, through their own code. */
@RunWith(RobolectricTestRunner.class)
public class SdkInternalsTest {
    @Test
    public void oo0ReadsSeeksAndSlicesWithoutMovingItsSource() {
        byte[] bytes = new byte[32];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte holds its own index, so any byte read back names its position. For
            // example, a slice whose first byte is 8 begins at offset 8.
            bytes[i] = (byte) i;
        }
        ByteBuffer source = ByteBuffer.wrap(bytes);
        oo0 reader = new oo0(source);
        ByteBuffer four = ByteBuffer.allocate(4);
        assertEquals(4, reader.u(four));
        assertArrayEquals(new byte[] {0, 1, 2, 3}, four.array());
        assertEquals(0, reader.u(four));

        ByteBuffer slice = reader.w(8, 16);
        assertEquals(16, slice.remaining());
        assertEquals(8, slice.get(0));
        assertEquals(4, reader.zzb());

        reader.a(30);
        assertEquals(2, reader.u(ByteBuffer.allocate(4)));
        assertEquals(-1, reader.u(ByteBuffer.allocate(4)));
        assertEquals(32, reader.zzc());
        assertEquals(0, source.position());
    }

    @Test
    public void o00SendsTransactionOneWithTheThreeWrappersAndReturnsTheReplysBinder() {
        IBinder[] wrapped = {new Binder(), new Binder(), new Binder()};
        IBinder answer = new Binder();
        List<IBinder> received = new ArrayList<>();
        int[] code = new int[1];
        // The receiving end records the transaction code and rejects a parcel with a different
        // interface token through enforceInterface. It then reads three strong binders in order
        // and replies with answer.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int transaction, Parcel data, Parcel reply, int flags) {
                code[0] = transaction;
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
                for (int i = 0; i < 3; i++) {
                    received.add(data.readStrongBinder());
                }
                reply.writeStrongBinder(answer);
                return true;
            }
        };

        // Each lambda returns one wrapped binder, so received equal to wrapped in order shows the
        // three arrive in argument order.
        IBinder result = new o00(remote).o1(() -> wrapped[0], () -> wrapped[1], () -> wrapped[2]);
        assertEquals(1, code[0]);
        assertEquals(List.of(wrapped), received);
        assertSame(answer, result);
    }

    @Test
    public void llHandsTheExceptionToTheListenerOnTheThreadThatRunsIt() throws InterruptedException {
        IOException failure = new IOException("read failed");
        // Slot 0 records the exception heard and slot 1 the thread that heard it. Joining the
        // thread makes both writes visible before the asserts.
        Object[] heard = new Object[2];
        Thread worker = new Thread(new ll(new pl(e -> {
            heard[0] = e;
            heard[1] = Thread.currentThread();
        }), failure));
        worker.start();
        worker.join();
        assertSame(failure, heard[0]);
        // Comparing with worker rather than the test thread shows the callback ran on the thread
        // that ran the runnable.
        assertSame(worker, heard[1]);
    }
}
