/*
 * Wraps another UpstreamSource and passes every call straight through, while read adds each
 * returned byte count to bytesRead.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/** Passes reads on to upstream and counts the bytes read in bytesRead. */
public final class CountingDataSource implements UpstreamSource {
    public final UpstreamSource upstream;
    /**
     * Never reset, so it totals the bytes read across every open and close of this wrapper.
     */
    public long bytesRead;

    public CountingDataSource(UpstreamSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public void addListener(TransferObserver listener) {
        upstream.addListener(listener);
    }

    @Override
    public long open(DataRequest request) throws IOException {
        return upstream.open(request);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        // -1 marks end of input and must not lower the count; a read of 0 adds nothing.
        if (read != -1) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
