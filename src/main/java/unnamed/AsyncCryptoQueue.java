/*
 * Hands encrypted input for a MediaCodec to a Handler thread. queueSecureInput copies sample
 * crypto data into a MessageParams and posts it as message 1. flush clears the handler queue,
 * posts message 2 and blocks on flushCondition. MessageParams objects come from one static pool
 * shared by all instances and go back through recycle. flush does nothing while started is false,
 * and both methods need handler to be set.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncCryptoQueue {
    /**
     * This pool of MessageParams objects is shared by every instance. Access is guarded by synchronizing on
     * the deque itself.
     */
    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object poolLock = new Object();
    public final ConditionVariable flushCondition;
    /**
     * Holds a RuntimeException for the caller; getAndSet(null) in queueSecureInput throws it once
     * and clears it in the same atomic step.
     */
    public final AtomicReference pendingError;
    public final MediaCodec codec;
    public final HandlerThread thread;
    public Handler handler;
    public boolean started;

    public AsyncCryptoQueue(MediaCodec codec, HandlerThread thread) {
        ConditionVariable flushCondition = new ConditionVariable();
        this.codec = codec;
        this.thread = thread;
        this.flushCondition = flushCondition;
        this.pendingError = new AtomicReference();
    }

    /**
     * A pooled MessageParams keeps the values of its last use, so the caller must set every field it relies
     * on.
     */
    public static MessageParams obtain() {
        ArrayDeque arrayDeque = pool;
        synchronized (arrayDeque) {
            if (!arrayDeque.isEmpty()) {
                // Takes from the front while recycle adds at the back, so the oldest returned
                // params are reused first; an empty pool allocates a new one.
                return (MessageParams) arrayDeque.removeFirst();
            }
            return new MessageParams();
        }
    }

    public static void recycle(MessageParams params) {
        ArrayDeque arrayDeque = pool;
        synchronized (arrayDeque) {
            arrayDeque.add(params);
        }
    }

    public final void flush() {
        if (this.started) {
            try {
                Handler handler = this.handler;
                handler.getClass();
                // Drops every message still waiting in the handler's queue, so queued input
                // messages that have not run are discarded before the flush message is sent.
                handler.removeCallbacksAndMessages(null);
                ConditionVariable condition = this.flushCondition;
                // Closing before sending means the wait below cannot be ended by an open that
                // happened before this flush.
                condition.close();
                Handler handler2 = this.handler;
                handler2.getClass();
                handler2.obtainMessage(2).sendToTarget();
                // Wait until the handler thread has processed the flush message.
                synchronized (condition) {
                    // Re-checking isOpen in a loop keeps a spurious wakeup from ending the wait
                    // early.
                    while (!condition.isOpen()) {
                        condition.wait();
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an unchecked
                // IllegalStateException, so callers further up can still see it.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public final void queueSecureInput(int index, SampleCryptoInfo info, long timeUs) {
        AtomicReference atomicReference = this.pendingError;
        RuntimeException runtimeException = (RuntimeException) atomicReference.getAndSet(null);
        if (runtimeException != null) {
            throw runtimeException;
        }
        // The pooled params may still hold arrays from an earlier sample, and the copies below
        // reuse them.
        MessageParams params = obtain();
        params.index = index;
        params.getClass();
        params.offset = 0;
        params.presentationTimeUs = timeUs;
        params.flags = 0;
        MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = info.numSubSamples;
        int[] numBytesOfClearData = cryptoInfo.numBytesOfClearData;
        int[] clearData = info.numBytesOfClearData;
        // Each array is reused when it is at least as long as the source, and only the source's
        // length is overwritten. A pooled length of 4 with a source of 2 keeps slots 2 and 3 as
        // they were, while a source of 6 gets a fresh copy. A null source keeps the pooled array.
        if (clearData != null) {
            if (numBytesOfClearData == null || numBytesOfClearData.length < clearData.length) {
                numBytesOfClearData = Arrays.copyOf(clearData, clearData.length);
            } else {
                System.arraycopy(clearData, 0, numBytesOfClearData, 0, clearData.length);
            }
        }
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        int[] numBytesOfEncryptedData = cryptoInfo.numBytesOfEncryptedData;
        int[] encryptedData = info.numBytesOfEncryptedData;
        if (encryptedData != null) {
            if (numBytesOfEncryptedData == null || numBytesOfEncryptedData.length < encryptedData.length) {
                numBytesOfEncryptedData = Arrays.copyOf(encryptedData, encryptedData.length);
            } else {
                System.arraycopy(encryptedData, 0, numBytesOfEncryptedData, 0, encryptedData.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        byte[] key = cryptoInfo.key;
        byte[] newKey = info.key;
        if (newKey != null) {
            if (key == null || key.length < newKey.length) {
                key = Arrays.copyOf(newKey, newKey.length);
            } else {
                System.arraycopy(newKey, 0, key, 0, newKey.length);
            }
        }
        // getClass works as a null check: if neither the source nor the pooled params has a key,
        // this throws NullPointerException; the same holds for iv below.
        key.getClass();
        cryptoInfo.key = key;
        byte[] iv = cryptoInfo.iv;
        byte[] newIv = info.iv;
        if (newIv != null) {
            if (iv == null || iv.length < newIv.length) {
                iv = Arrays.copyOf(newIv, newIv.length);
            } else {
                System.arraycopy(newIv, 0, iv, 0, newIv.length);
            }
        }
        iv.getClass();
        cryptoInfo.iv = iv;
        cryptoInfo.mode = info.mode;
        // CryptoInfo.Pattern exists only from API 24, so older releases send no pattern.
        if (Util.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(info.encryptedBlocks, info.clearBlocks));
        }
        this.handler.obtainMessage(1, params).sendToTarget();
    }
}
