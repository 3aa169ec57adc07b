package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Serves the samples of one track out of sampleQueue. After binding, state holds the index of a
 * queue in sampleQueue.v, or one of the negative markers below.
 */
public final class TrackSampleStream implements sv {
    public final Dh sampleQueue;
    public final int trackIndex;
    // -1: not bound yet, -2: track could not be mapped, -3: track ends at once without samples
    public int state;

    public TrackSampleStream(Dh sampleQueue, int trackIndex) {
        this.sampleQueue = sampleQueue;
        this.trackIndex = trackIndex;
        this.state = -1;
    }

    /**
     * Must run once, while state is still -1. A track with no queue index becomes -3 if ap holds
     * its group and -2 otherwise. A queue that another stream has already enabled also gives -2,
     * so each queue has at most one reader.
     */
    public final void bindTrack() {
        Assertions.checkState(this.state == -1);
        Dh sampleQueue = this.sampleQueue;
        sampleQueue.h();
        sampleQueue.aq.getClass();
        int[] queueIndices = sampleQueue.aq;
        int i = this.trackIndex;
        int i2 = queueIndices[i];
        if (i2 == -1) {
            if (sampleQueue.ap.contains(sampleQueue.ao.a(i))) {
                i2 = -3;
            } else {
                i2 = -2;
            }
        } else {
            boolean[] enabledStates = sampleQueue.at;
            if (!enabledStates[i2]) {
                enabledStates[i2] = true;
            } else {
                i2 = -2;
            }
        }
        this.state = i2;
    }

    /**
     * True only once a real queue index has been stored.
     */
    public final boolean isBound() {
        int i = this.state;
        return (i == -1 || i == -3 || i == -2) ? false : true;
    }

    @Override
    public final boolean h() {
        if (this.state != -3) {
            if (isBound()) {
                int i = this.state;
                Dh sampleQueue = this.sampleQueue;
                if (!sampleQueue.w() && sampleQueue.v[i].u(sampleQueue.az)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int j(H0 formatHolder, DecoderInputBuffer buffer, int i) {
        int i2 = this.state;
        if (i2 == -3) {
            buffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
            return -4;
        }
        if (isBound()) {
            int i3 = this.state;
            Dh sampleQueue = this.sampleQueue;
            if (sampleQueue.w()) {
                return -3;
            }
            ArrayList chunks = sampleQueue.n;
            if (!chunks.isEmpty()) {
                // Drop the leading chunks that no enabled sample queue reads from any more
                int i4 = 0;
                outer:
                while (i4 < chunks.size() - 1) {
                    int k = ((hh) chunks.get(i4)).k;
                    int length = sampleQueue.v.length;
                    int i5 = 0;
                    while (true) {
                        if (i5 >= length) {
                            i4++;
                            continue outer;
                        }
                        if (sampleQueue.at[i5] && sampleQueue.v[i5].x() == k) {
                            break outer;
                        }
                        i5++;
                    }
                }
                if (i4 > chunks.size() || i4 < 0) {
                    throw new IllegalArgumentException();
                }
                if (i4 != 0) {
                    chunks.subList(0, i4).clear();
                }
                Y4 chunk = (hh) chunks.get(0);
                Ae format = chunk.d;
                // A format event goes out only when the first chunk's format differs from am, the
                // last one reported.
                if (!format.equals(sampleQueue.am)) {
                    P5 dispatcher = sampleQueue.k;
                    dispatcher.getClass();
                    long ao = Util.usToMs(chunk.g);
                    int i7 = sampleQueue.b;
                    int i8 = chunk.e;
                    Object obj = chunk.f;
                    dispatcher.d(new qo(1, i7, format, i8, obj, ao, -9223372036854775807L));
                }
                sampleQueue.am = format;
            }
            if (chunks.isEmpty() || ((hh) chunks.get(0)).al) {
                int y = sampleQueue.v[i3].y(formatHolder, buffer, i, sampleQueue.az);
                if (y == -5) {
                    Ae format2 = (Ae) formatHolder.c;
                    format2.getClass();
                    // Only for queue ah: the read format is merged with the format of the chunk
                    // whose k matches, or with al if no chunk matches.
                    if (i3 == sampleQueue.ah) {
                        int d = Ints.checkedCast(sampleQueue.v[i3].x());
                        int i9 = 0;
                        while (i9 < chunks.size() && ((hh) chunks.get(i9)).k != d) {
                            i9++;
                        }
                        Ae format3;
                        if (i9 < chunks.size()) {
                            format3 = ((hh) chunks.get(i9)).d;
                        } else {
                            format3 = sampleQueue.al;
                            format3.getClass();
                        }
                        format2 = format2.d(format3);
                    }
                    formatHolder.c = format2;
                }
                return y;
            }
        }
        return -3;
    }

    @Override
    public final void o() {
        try {
            int i = this.state;
            Dh sampleQueue = this.sampleQueue;
            if (i == -2) {
                sampleQueue.h();
                String mimeType = sampleQueue.ao.a(this.trackIndex).d[0].l;
                throw new SampleQueueMappingException(mimeType);
            }
            if (i == -1) {
                sampleQueue.ab();
                return;
            }
            if (i != -3) {
                sampleQueue.ab();
                rv queue = sampleQueue.v[i];
                ua session = queue.h;
                if (session != null) {
                    int e = session.e();
                    if (e == 1) {
                        ta error = queue.h.g();
                        error.getClass();
                        throw error;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int p(long j) {
        if (!isBound()) {
            return 0;
        }
        int i = this.state;
        Dh sampleQueue = this.sampleQueue;
        if (sampleQueue.w()) {
            return 0;
        }
        rv queue = sampleQueue.v[i];
        int r = queue.r(j, sampleQueue.az);
        ArrayList chunks = sampleQueue.n;
        boolean isCollection = chunks instanceof Collection;
        Object last = null;
        if (isCollection) {
            if (!chunks.isEmpty()) {
                last = chunks.get(chunks.size() - 1);
            }
        } else {
            Iterator iterator = chunks.iterator();
            if (iterator.hasNext()) {
                do {
                    last = iterator.next();
                } while (iterator.hasNext());
            }
        }
        hh chunk = (hh) last;
        // If the last chunk has al unset, the skip is capped at e(i) - p(). For example r = 10, e
        // = 7, p = 4 skips 3.
        if (chunk != null && !chunk.al) {
            int p = queue.p();
            int e = chunk.e(i);
            r = Math.min(r, e - p);
        }
        queue.ad(r);
        return r;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
