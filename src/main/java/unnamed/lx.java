package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Source of bytes: read moves up to byteCount bytes into sink and returns how many, or -1 at the
 * end.
 */
public interface lx extends Closeable {
    long read(B3 sink, long byteCount) throws IOException;

    Gz timeout();
}
