package unnamed;

import java.io.IOException;

/** Extractor input read forward, with a peek position that may run ahead of the read position. */
public interface ExtractorInput {
    /** Reads length bytes; false only when allowEndOfInput and the input ended before the first byte. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Skips length bytes. */
    void skipFully(int length) throws IOException;

    /** Like readFully, but from the peek position, which moves on while the read position stays. */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();

    long getPosition();
}
