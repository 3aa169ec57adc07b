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
 * queue in sampleQueue.sampleQueues, or one of the negative markers below.
 */
public final class TrackSampleStream implements SampleStream {
    public final HlsSampleStreamWrapper sampleQueue;
    public final int trackIndex;
    // -1: not bound yet, -2: track could not be mapped, -3: track ends at once without samples
    public int state;

    public TrackSampleStream(HlsSampleStreamWrapper sampleQueue, int trackIndex) {
        this.sampleQueue = sampleQueue;
        this.trackIndex = trackIndex;
        this.state = -1;
    }

    /**
     * Must run once, while state is still -1. A track with no queue index becomes -3 if
     * optionalTrackGroups holds its group and -2 otherwise. A queue that another stream has
     * already enabled also gives -2, so each queue has at most one reader.
     */
    public final void bindTrack() {
        Assertions.checkState(this.state == -1);
        HlsSampleStreamWrapper sampleQueue = this.sampleQueue;
        sampleQueue.assertIsPrepared();
        sampleQueue.trackGroupToSampleQueueIndex.getClass();
        int[] queueIndices = sampleQueue.trackGroupToSampleQueueIndex;
        int i = this.trackIndex;
        int i2 = queueIndices[i];
        if (i2 == -1) {
            if (sampleQueue.optionalTrackGroups.contains(sampleQueue.trackGroups.get(i))) {
                i2 = -3;
            } else {
                i2 = -2;
            }
        } else {
            boolean[] enabledStates = sampleQueue.sampleQueuesEnabledStates;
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
    public final boolean isReady() {
        if (this.state != -3) {
            if (isBound()) {
                int i = this.state;
                HlsSampleStreamWrapper sampleQueue = this.sampleQueue;
                if (!sampleQueue.isPendingReset() && sampleQueue.sampleQueues[i].isReady(sampleQueue.loadingFinished)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int i) {
        int i2 = this.state;
        if (i2 == -3) {
            buffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
            return -4;
        }
        if (isBound()) {
            int i3 = this.state;
            HlsSampleStreamWrapper sampleQueue = this.sampleQueue;
            if (sampleQueue.isPendingReset()) {
                return -3;
            }
            ArrayList chunks = sampleQueue.mediaChunks;
            if (!chunks.isEmpty()) {
                // Drop the leading chunks that no enabled sample queue reads from any more
                int i4 = 0;
                outer:
                while (i4 < chunks.size() - 1) {
                    int uid = ((HlsMediaChunk) chunks.get(i4)).uid;
                    int length = sampleQueue.sampleQueues.length;
                    int i5 = 0;
                    while (true) {
                        if (i5 >= length) {
                            i4++;
                            continue outer;
                        }
                        if (sampleQueue.sampleQueuesEnabledStates[i5] && sampleQueue.sampleQueues[i5].peekSourceId() == uid) {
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
                MediaChunk chunk = (HlsMediaChunk) chunks.get(0);
                Format format = chunk.trackFormat;
                // A format event goes out only when the first chunk's format differs from
                // downstreamTrackFormat, the last one reported.
                if (!format.equals(sampleQueue.downstreamTrackFormat)) {
                    MediaEventDispatcher dispatcher = sampleQueue.eventDispatcher;
                    dispatcher.getClass();
                    long startTimeMs = Util.usToMs(chunk.startTimeUs);
                    int i7 = sampleQueue.trackType;
                    int i8 = chunk.trackSelectionReason;
                    Object obj = chunk.trackSelectionData;
                    dispatcher.downstreamFormatChanged(new MediaLoadData(1, i7, format, i8, obj, startTimeMs, -9223372036854775807L));
                }
                sampleQueue.downstreamTrackFormat = format;
            }
            if (chunks.isEmpty() || ((HlsMediaChunk) chunks.get(0)).isPublished) {
                int result = sampleQueue.sampleQueues[i3].read(formatHolder, buffer, i, sampleQueue.loadingFinished);
                if (result == -5) {
                    Format format2 = formatHolder.format;
                    format2.getClass();
                    // Only for the primary sample queue: the read format is merged with the format of
                    // the chunk whose uid matches, or with upstreamTrackFormat if no chunk matches.
                    if (i3 == sampleQueue.primarySampleQueueIndex) {
                        int d = Ints.checkedCast(sampleQueue.sampleQueues[i3].peekSourceId());
                        int i9 = 0;
                        while (i9 < chunks.size() && ((HlsMediaChunk) chunks.get(i9)).uid != d) {
                            i9++;
                        }
                        Format format3;
                        if (i9 < chunks.size()) {
                            format3 = ((HlsMediaChunk) chunks.get(i9)).trackFormat;
                        } else {
                            format3 = sampleQueue.upstreamTrackFormat;
                            format3.getClass();
                        }
                        format2 = format2.withManifestFormatInfo(format3);
                    }
                    formatHolder.format = format2;
                }
                return result;
            }
        }
        return -3;
    }

    @Override
    public final void maybeThrowError() {
        try {
            int i = this.state;
            HlsSampleStreamWrapper sampleQueue = this.sampleQueue;
            if (i == -2) {
                sampleQueue.assertIsPrepared();
                String mimeType = sampleQueue.trackGroups.get(this.trackIndex).formats[0].sampleMimeType;
                throw new SampleQueueMappingException(mimeType);
            }
            if (i == -1) {
                sampleQueue.maybeThrowError();
                return;
            }
            if (i != -3) {
                sampleQueue.maybeThrowError();
                SampleQueue queue = sampleQueue.sampleQueues[i];
                DrmSession session = queue.drmSession;
                if (session != null) {
                    int sessionState = session.getState();
                    if (sessionState == 1) {
                        DrmSessionException error = queue.drmSession.getError();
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
    public final int skipData(long j) {
        if (!isBound()) {
            return 0;
        }
        int i = this.state;
        HlsSampleStreamWrapper sampleQueue = this.sampleQueue;
        if (sampleQueue.isPendingReset()) {
            return 0;
        }
        SampleQueue queue = sampleQueue.sampleQueues[i];
        int skipCount = queue.getSkipCount(j, sampleQueue.loadingFinished);
        ArrayList chunks = sampleQueue.mediaChunks;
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
        HlsMediaChunk chunk = (HlsMediaChunk) last;
        // If the last chunk is not published, the skip is capped at its first sample index minus
        // the read index. For example a skip count of 10, first index 7 and read index 4 skips 3.
        if (chunk != null && !chunk.isPublished) {
            int readIndex = queue.getReadIndex();
            int firstSampleIndex = chunk.getFirstSampleIndex(i);
            skipCount = Math.min(skipCount, firstSampleIndex - readIndex);
        }
        queue.skip(skipCount);
        return skipCount;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
