package unnamed;

import android.net.Uri;

import java.io.IOException;

/** A source of bytes opened for one DataRequest at a time. */
public interface UpstreamSource {
    void addListener(TransferObserver listener);

    /** Opens the request; returns the number of bytes to read, or -1 when unknown. */
    long open(DataRequest request) throws IOException;

    /** Reads up to length bytes; -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The URI being read, after any redirects; null when not open. */
    Uri getUri();

    void close() throws IOException;
}
