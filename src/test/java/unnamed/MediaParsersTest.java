/*
 * Builds HEVC configuration bytes and an Ogg page by hand and runs them through HevcConfig.parse
 * and OggPacketReader. ByteInput is a minimal in-memory ExtractorInput that keeps separate read
 * and peek positions. A peek advances only the peek position, a read or skip moves the read
 * position, and resetPeekPosition moves the peek position back to the read position.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.util.Arrays;

import org.junit.Test;

/** Plain JVM tests: the parsers touch no Android class. */
public class MediaParsersTest {

    /** hvcC with a 20-byte VPS and an 8-byte PPS: 36 bytes of start-code-prefixed units, 4-byte lengths. */
    @Test
    public void hevcConfigCopiesUnitsBehindStartCodes() throws Exception {
        // 21 leading bytes, then 2 bytes for the length-size byte and the array count, then for
        // each array a 5-byte header and its payload: 21 + 2 + 5 + 20 + 5 + 8 = 61.
        byte[] hvcc = new byte[21 + 2 + 5 + 20 + 5 + 8];
        int p = 21;
        hvcc[p++] = (byte) 0xFF; // low 2 bits 3: NAL length size 4
        hvcc[p++] = 2;
        // Each array header is a type byte, a big-endian count of 1, and a big-endian unit length,
        // here 20.
        hvcc[p++] = 32; hvcc[p++] = 0; hvcc[p++] = 1; hvcc[p++] = 0; hvcc[p++] = 20;
        Arrays.fill(hvcc, p, p + 20, (byte) 7);
        p += 20;
        hvcc[p++] = 34; hvcc[p++] = 0; hvcc[p++] = 1; hvcc[p++] = 0; hvcc[p++] = 8;
        Arrays.fill(hvcc, p, p + 8, (byte) 9);
        ParsableBytes data = new ParsableBytes();
        data.resetData(hvcc, hvcc.length);

        HevcConfig config = HevcConfig.parse(data);

        assertEquals(4, config.nalLengthSize);
        assertEquals(1, config.initializationData.size());
        byte[] csd = (byte[]) config.initializationData.get(0);
        // Each unit gains a 4-byte start code: (4 + 20) + (4 + 8) = 36. So the second unit begins
        // at offset 24.
        assertEquals(36, csd.length);
        assertArrayEquals(new byte[] {0, 0, 0, 1, 7}, Arrays.copyOfRange(csd, 0, 5));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 9}, Arrays.copyOfRange(csd, 24, 29));
        assertEquals(-1, config.width);
        assertNull(config.codecs);

        // Truncated input is reported as a parse failure.
        data.resetData(Arrays.copyOf(hvcc, hvcc.length - 4), hvcc.length - 4);
        try {
            HevcConfig.parse(data);
            fail();
        } catch (ContainerParseException expected) {
        }
    }

    /** One page with laces 255, 255, 10 holds one 520-byte packet; then the input ends. */
    @Test
    public void oggPacketReaderJoinsLacesIntoOnePacket() throws Exception {
        // A 27-byte page header, 3 lace values and 520 payload bytes, with 255 + 255 + 10 = 520.
        // Only the capture pattern and the segment count at offset 26 are set; the other header
        // fields stay zero.
        byte[] page = new byte[27 + 3 + 520];
        page[0] = 'O'; page[1] = 'g'; page[2] = 'g'; page[3] = 'S';
        page[26] = 3;
        page[27] = (byte) 255; page[28] = (byte) 255; page[29] = 10;
        for (int i = 30; i < page.length; i++) {
            page[i] = (byte) i;
        }
        OggPacketReader reader = new OggPacketReader(1);
        ByteInput input = new ByteInput(page);

        assertTrue(reader.readPacketData(input));
        ParsableByteArray packet = (ParsableByteArray) reader.payloadBuffer;
        assertEquals(520, packet.limit());
        // Only the first 520 bytes are compared, because the backing array may be longer than the
        // packet.
        assertArrayEquals(Arrays.copyOfRange(page, 30, page.length), Arrays.copyOf(packet.getData(), 520));
        // The page has been used up, so the next page peek meets end of input with allowEndOfInput
        // set and returns false.
        assertFalse(reader.readPacketData(input));
    }

    static final class ByteInput implements ExtractorInput {
        final byte[] data;
        int position;
        int peekPosition;

        ByteInput(byte[] data) {
            this.data = data;
        }

        @Override
        public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
            // The read starts at the peek position, not the read position, and then makes the peek
            // position the new read position.
            boolean read = peekFully(target, offset, length, allowEndOfInput);
            position = peekPosition;
            return read;
        }

        @Override
        public void skipFully(int length) throws EOFException {
            if (position + length > data.length) {
                throw new EOFException();
            }
            position += length;
            peekPosition = position;
        }

        @Override
        public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
            // End of input counts only when no byte is left. A peek that would run past the end
            // throws EOFException instead. For example, with 10 bytes left, a peek of 20 throws.
            if (allowEndOfInput && peekPosition == data.length) {
                return false;
            }
            if (peekPosition + length > data.length) {
                throw new EOFException();
            }
            System.arraycopy(data, peekPosition, target, offset, length);
            peekPosition += length;
            return true;
        }

        @Override
        public void resetPeekPosition() {
            peekPosition = position;
        }

        @Override
        public long getPosition() {
            return position;
        }
    }
}
