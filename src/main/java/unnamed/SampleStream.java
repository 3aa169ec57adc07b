package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.io.IOException;

/** Stream of samples of one track. */
public interface SampleStream {
    /** Whether data is available to read. */
    boolean isReady();

    /** Reads a format or sample into formatHolder or buffer; returns -5 (format), -4 (buffer) or -3 (nothing). */
    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags);

    /** Throws an error that stops reading, if there is one. */
    void maybeThrowError() throws IOException;

    /** Skips samples up to positionUs; returns how many. */
    int skipData(long positionUs);
}
