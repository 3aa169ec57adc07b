package unnamed;

import java.io.Closeable;
import java.io.IOException;

import okio.Timeout;

/**
 * Source of bytes: read moves up to byteCount bytes into sink and returns how many, or -1 at the
 * end.
 */
public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
