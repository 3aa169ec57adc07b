package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/** Queue of samples for one track; h its DRM session, if any. */
public abstract class rv {
    public ua h;

    /** Whether a sample is ready; loadingFinished counts the end as ready. */
    public abstract boolean u(boolean loadingFinished);

    /** Source id of the next sample to read. */
    public abstract long x();

    /** Reads the next format or sample, like sv.j. */
    public abstract int y(H0 formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished);

    /** How many samples can be skipped to reach timeUs. */
    public abstract int r(long timeUs, boolean allowEndOfQueue);

    /** Absolute index of the next sample to read. */
    public abstract int p();

    /** Skips count samples. */
    public abstract void ad(int count);
}
