/*
 * Adapts an UpstreamSource to an InputStream for one request. The first read opens the source, and
 * later reads go straight to it. close closes the source once, and every read after that passes
 * false to MathUtils.checkCondition.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads an UpstreamSource opened for one request; open runs at most once. */
public final class SourceInputStream extends InputStream {
    public final UpstreamSource source;
    public final DataRequest request;
    private final byte[] single = new byte[1];
    private boolean opened;
    private boolean closed;

    public SourceInputStream(UpstreamSource source, DataRequest request) {
        this.source = source;
        this.request = request;
    }

    public void open() throws IOException {
        if (!opened) {
            source.open(request);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        int length = read(single, 0, 1);
        // The mask turns the byte into 0..255, so a stored -1 reads as 255 and only a -1 from the
        // source means the end.
        return length == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        MathUtils.checkCondition(!closed);
        open();
        return source.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            source.close();
            closed = true;
        }
    }
}
