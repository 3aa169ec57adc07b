package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/** Queue of samples for one track; drmSession its DRM session, if any. */
public abstract class SampleQueue {
    public DrmSession drmSession;

    /** Whether a sample is ready; loadingFinished counts the end as ready. */
    public abstract boolean isReady(boolean loadingFinished);

    /** Source id of the next sample to read. */
    public abstract long peekSourceId();

    /** Reads the next format or sample, like SampleStream.readData. */
    public abstract int read(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished);

    /** How many samples can be skipped to reach timeUs. */
    public abstract int getSkipCount(long timeUs, boolean allowEndOfQueue);

    /** Absolute index of the next sample to read. */
    public abstract int getReadIndex();

    /** Skips count samples. */
    public abstract void skip(int count);
}
