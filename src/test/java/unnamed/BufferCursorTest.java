/*
 * Fills a Buffer from a 10000-byte stream through SourceWrapper, then moves a BufferCursor over
 * it. Byte i holds (byte) i, so the byte found at any offset shows that offset modulo 256.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import okio.Timeout;

import org.junit.Test;

public class BufferCursorTest {
    @Test
    public void streamReadsFillSegmentsAndTheCursorSeeksAcrossThem() throws Exception {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Buffer buffer = new Buffer();
        SourceWrapper source = new SourceWrapper(new Timeout(), new ByteArrayInputStream(data));
        // Each read is capped at the room left in the tail segment.
        assertEquals(8192, source.read(buffer, 10000));
        // 8192 plus 1808 makes 10000. The third read finds the stream at its end and returns -1.
        assertEquals(1808, source.read(buffer, 10000));
        assertEquals(-1, source.read(buffer, 10000));
        assertEquals(10000, buffer.size);

        BufferCursor cursor = new BufferCursor();
        cursor.buffer = buffer;
        // seek returns the bytes left from the offset to the end of its segment. Offset 9000 is
        // 808 bytes into the second segment, which holds 1808 bytes, leaving 1000. Offset 100 is
        // in the first segment, leaving 8192 - 100 = 8092. Seeking to the size, 10000, returns -1.
        assertEquals(1000, cursor.seek(9000));
        assertEquals((byte) 9000, cursor.data[cursor.start]);
        assertEquals(8092, cursor.seek(100));
        assertEquals((byte) 100, cursor.data[cursor.start]);
        assertEquals(-1, cursor.seek(10000));
    }
}
