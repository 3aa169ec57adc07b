package unnamed;

import java.io.IOException;

/** Input searched by a TimestampSeeker: position is the read position and length the input length. */
public abstract class SeekInput {
    public long position;
    public long length;

    /** Copies the next length bytes into target without moving position. */
    public abstract boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
