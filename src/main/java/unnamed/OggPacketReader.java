package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Assembles whole packets from page segments. A packet that spans pages keeps growing in
 * payloadBuffer until a lace below 255 ends it.
 */
public final class OggPacketReader implements DataSourceFactory {

    public int pageIndex;
    public boolean packetComplete;
    public final Object buffer;
    public int lacingOffset;
    public Object payloadBuffer;

    // Variant 1 prepares packet reading state; any other variant holds an HttpDataSource's values.
    public OggPacketReader(int variant) {
        switch (variant) {
            case 1:
                this.buffer = new OggPageHeader();
                // 65025 is 255 segments of 255 bytes, the largest payload one page can carry.
                this.payloadBuffer = new ParsableByteArray(new byte[65025], 0);
                // A negative pageIndex means the next page header must be read first.
                this.pageIndex = -1;
                return;
            default:
                this.buffer = new RequestProperties(27, (byte) 0);
                this.pageIndex = 8000;
                this.lacingOffset = 8000;
                return;
        }
    }

    /**
     * Sums lace values from startOffset until one is below 255 or the table ends at
     * pageSegmentCount. It leaves lacingOffset at the count read, so 255, 255, 10 gives 520 and 3.
     */
    public int readLaceLength(int startOffset) {
        int bytesRead = 0;
        lacingOffset = 0;
        int currentLaceValue;
        do {
            int lacingOffset = this.lacingOffset;
            OggPageHeader pageHeader = (OggPageHeader) buffer;
            if (startOffset + lacingOffset >= pageHeader.pageSegmentCount) {
                break;
            }
            int[] laceValues = pageHeader.laces;
            this.lacingOffset = lacingOffset + 1;
            currentLaceValue = laceValues[startOffset + lacingOffset];
            bytesRead += currentLaceValue;
        } while (currentLaceValue == 255);
        return bytesRead;
    }

    public boolean readPacketData(ExtractorInput input) throws IOException {
        Assertions.checkArgument(input != null);
        boolean wasComplete = packetComplete;
        ParsableByteArray payloadBuffer = (ParsableByteArray) this.payloadBuffer;
        // A packet completed by the last call is not carried over; this call starts a new one.
        if (wasComplete) {
            packetComplete = false;
            payloadBuffer.reset(0);
        }
        while (!packetComplete) {
            boolean needsPage = this.pageIndex < 0;
            OggPageHeader pageHeader = (OggPageHeader) this.buffer;
            if (needsPage) {
                if (!pageHeader.skipToNextPage(input, -1L) || !pageHeader.populate(input, true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                int segmentIndex = 0;
                // With that bit set and nothing buffered, the leading lace run is skipped together
                // with the header, and reading starts after it.
                if ((pageHeader.type & 1) == 1 && payloadBuffer.limit() == 0) {
                    bytesToSkip += readLaceLength(0);
                    segmentIndex = lacingOffset;
                }
                try {
                    input.skipFully(bytesToSkip);
                    this.pageIndex = segmentIndex;
                } catch (EOFException e) {
                    // End of input is reported as false rather than thrown. The same holds below.
                    return false;
                }
            }
            int segmentSize = readLaceLength(this.pageIndex);
            int nextIndex = this.pageIndex + lacingOffset;
            if (segmentSize > 0) {
                int limit = payloadBuffer.limit();
                payloadBuffer.ensureCapacity(limit + segmentSize);
                try {
                    input.readFully(payloadBuffer.getData(), payloadBuffer.limit(), segmentSize, false);
                    int newLimit = payloadBuffer.limit() + segmentSize;
                    payloadBuffer.setLimit(newLimit);
                    int[] laceValues = pageHeader.laces;
                    // A final lace of 255 means the packet continues into the next segment or
                    // page.
                    packetComplete = laceValues[nextIndex - 1] != 255;
                } catch (EOFException e) {
                    return false;
                }
            }
            // Moving past the last segment sets -1, so the next loop reads a new page.
            if (nextIndex == pageHeader.pageSegmentCount) {
                nextIndex = -1;
            }
            this.pageIndex = nextIndex;
        }
        return true;
    }

    @Override
    public DataSource createDataSource() {
        // Only valid for instances built with a variant other than 1. In variant 1, payloadBuffer
        // holds a ParsableByteArray and the String cast fails.
        return new HttpDataSource((String) payloadBuffer, pageIndex, lacingOffset, packetComplete, (RequestProperties) buffer);
    }

    public void setMetadata(LinkedHashMap<String, String> metadata) {
        RequestProperties holder = (RequestProperties) this.buffer;
        // The clear and the refill happen under the holder's lock, so other code that locks it
        // never sees a half-filled map.
        synchronized (holder) {
            holder.value = null;
            ((HashMap) holder.map).clear();
            ((HashMap) holder.map).putAll(metadata);
        }
    }
}
