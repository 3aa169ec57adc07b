package unnamed;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;

public final class BitmapDecoder {
    /** RFC 6381 codec string of an HEVC stream, e.g. "hvc1.1.6.L93.B0". */
    public static String buildHevcCodecString(int generalProfileSpace, boolean generalTierFlag, int generalProfileIdc,
            int generalProfileCompatibilityFlags, int[] constraintBytes, int generalLevelIdc) {
        return CodecSpecificDataUtil.buildHevcCodecString(generalProfileSpace, generalTierFlag, generalProfileIdc,
                generalProfileCompatibilityFlags, constraintBytes, generalLevelIdc);
    }
}
