package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Ogg page header: type the header type flags, headerSize 27 bytes plus one lace per segment,
 * laces the lace values.
 */
public final class OggPageHeader {
    // "OggS", the capture pattern at the start of every page.
    private static final int CAPTURE_PATTERN = 0x4f676753;

    public int type;
    public int pageSegmentCount;
    public int headerSize;
    public final int[] laces = new int[255];
    private final byte[] scratch = new byte[255];

    /**
     * Moves the read position to the next capture pattern before limit (-1 for none) and returns
     * true, or to the limit or end of input and returns false.
     */
    public boolean skipToNextPage(ExtractorInput input, long limit) throws IOException {
        while ((limit == -1L || input.getPosition() + 4 < limit) && peekQuietly(input, 4, true)) {
            if (readInt() == CAPTURE_PATTERN) {
                input.resetPeekPosition();
                return true;
            }
            input.resetPeekPosition();
            input.skipFully(1);
        }
        input.resetPeekPosition();
        try {
            while (limit == -1L || input.getPosition() < limit) {
                input.skipFully(1);
            }
        } catch (EOFException e) {
            // End of input reached.
        }
        return false;
    }

    /** Peeks the page header at the read position; false when it is missing or not revision 0 and quiet. */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        type = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        if (!peekQuietly(input, 27, quiet) || readInt() != CAPTURE_PATTERN) {
            return false;
        }
        if (scratch[4] != 0) {
            if (quiet) {
                return false;
            }
            throw ContainerParseException.create(null, "unsupported bit stream revision");
        }
        type = scratch[5] & 0xFF;
        pageSegmentCount = scratch[26] & 0xFF;
        headerSize = 27 + pageSegmentCount;
        if (!peekQuietly(input, pageSegmentCount, quiet)) {
            return false;
        }
        for (int i = 0; i < pageSegmentCount; i++) {
            laces[i] = scratch[i] & 0xFF;
        }
        return true;
    }

    private boolean peekQuietly(ExtractorInput input, int length, boolean quiet) throws IOException {
        try {
            return input.peekFully(scratch, 0, length, quiet);
        } catch (EOFException e) {
            if (quiet) {
                return false;
            }
            throw e;
        }
    }

    private int readInt() {
        return (scratch[0] & 0xFF) << 24 | (scratch[1] & 0xFF) << 16 | (scratch[2] & 0xFF) << 8 | (scratch[3] & 0xFF);
    }
}
