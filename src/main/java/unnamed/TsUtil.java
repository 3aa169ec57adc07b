package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TsUtil {
    /** The PCR of the packet at startOfPacket when it belongs to pcrPid, else the unset value. */
    public static long readPcrFromPacket(ParsableBytes packetBuffer, int startOfPacket, int pcrPid) {
        return com.google.android.exoplayer2.extractor.ts.TsUtil.readPcrFromPacket(
                new ParsableByteArray(packetBuffer.data, packetBuffer.limit), startOfPacket, pcrPid);
    }
}
