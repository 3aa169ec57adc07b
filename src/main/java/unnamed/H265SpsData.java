/*
 * Plain holder filled by H265SpsParser; bitDepth is the full luma depth, not the minus-8 value the
 * bitstream stores.
 */
package unnamed;

/** Fields of an H.265 sequence parameter set. */
public final class H265SpsData {
    public int generalProfileSpace;
    public boolean generalTierFlag;
    public int generalProfileIdc;
    public int generalProfileCompatibilityFlags;
    public int[] constraintBytes;
    public int generalLevelIdc;
    public int width;
    public int height;
    public int bitDepth;
    public float pixelWidthHeightRatio;
}
