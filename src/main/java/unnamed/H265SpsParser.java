/*
 * Runs ExoPlayer's NalUnitUtil SPS parser and copies its result field by field into an
 * H265SpsData.
 */
package unnamed;

import com.google.android.exoplayer2.util.NalUnitUtil;

public final class H265SpsParser {
    /** Parses the SPS unit in data[offset, limit), which starts with its 2-byte NAL header. */
    public static H265SpsData parseH265SpsNalUnit(int offset, int limit, byte[] data) {
        // NalUnitUtil takes data first, then offset and limit, unlike this method's order.
        NalUnitUtil.H265SpsData sps = NalUnitUtil.parseH265SpsNalUnit(data, offset, limit);
        H265SpsData result = new H265SpsData();
        result.generalProfileSpace = sps.generalProfileSpace;
        result.generalTierFlag = sps.generalTierFlag;
        result.generalProfileIdc = sps.generalProfileIdc;
        result.generalProfileCompatibilityFlags = sps.generalProfileCompatibilityFlags;
        // The array is shared with the parser's result, not copied.
        result.constraintBytes = sps.constraintBytes;
        result.generalLevelIdc = sps.generalLevelIdc;
        result.width = sps.width;
        result.height = sps.height;
        // A stored value of 2 gives a bitDepth of 10.
        result.bitDepth = sps.bitDepthLumaMinus8 + 8;
        result.pixelWidthHeightRatio = sps.pixelWidthHeightRatio;
        return result;
    }
}
