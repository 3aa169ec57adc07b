/*
 * Computes image scale factors and sample sizes for the strategy selected by mode, with four
 * shared instances built once in the static block. COMPOSITE builds on the POWER_OF_TWO result,
 * and EXACT is both the default and the default value of the load option.
 */
package unnamed;

import android.os.Build;

public final class DownsampleStrategy {

    public static final DownsampleStrategy POWER_OF_TWO;
    public static final DownsampleStrategy COMPOSITE;
    public static final DownsampleStrategy EXACT;
    public static final DownsampleStrategy NONE;
    public static final DownsampleStrategy DEFAULT;
    public static final LoadOption DOWNSAMPLE_STRATEGY_OPTION;
    public static final boolean IS_KITKAT_OR_NEWER;
    // Selects which strategy this instance applies.
    public final int mode;

    /**
     * Mode 0 returns 2 only when its scale factor is exactly 1; otherwise it defers to
     * POWER_OF_TWO. Mode 2 returns 2 from API 19 on and 1 below it. Every other mode returns 2.
     */
    public int getSampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        float scaleFactor;
        switch (mode) {
            case 0:
                return getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight) == 1.0F ? 2 : POWER_OF_TWO.getSampleSize(sourceWidth, sourceHeight, targetWidth, targetHeight);
            case 1:
                return 2;
            case 2:
                if (IS_KITKAT_OR_NEWER) {
                    scaleFactor = 2;
                } else {
                    scaleFactor = 1;
                }
                return (int) scaleFactor;
        }
        return 2;
    }

    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        switch (mode) {
            case 0:
                // Mode 0 caps the power-of-two factor at 1, so it never enlarges.
                float compositeFactor = POWER_OF_TWO.getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight);
                compositeFactor = Math.min(1.0F, compositeFactor);
                return compositeFactor;
            case 1:
                // Mode 1 takes the larger ratio, so the target is fully covered. A 1000×800 source
                // with a 300×300 target gives max(0.3, 0.375) = 0.375.
                float widthRatio = (float) targetWidth / sourceWidth;
                float heightRatio = (float) targetHeight / sourceHeight;
                float exactFactor = Math.max(widthRatio, heightRatio);
                return exactFactor;
            case 2:
                float powerFactor;
                if (IS_KITKAT_OR_NEWER) {
                    widthRatio = (float) targetWidth / sourceWidth;
                    heightRatio = (float) targetHeight / sourceHeight;
                    powerFactor = Math.min(widthRatio, heightRatio);
                } else {
                    // Below API 19, integer division and highestOneBit force a power of two. The
                    // same example gives max(2, 3) = 3, which rounds down to 2, for a factor of
                    // 0.5. From API 19 on, the smaller ratio, 0.3, is used directly.
                    int sampleSize = Math.max(sourceHeight / targetHeight, sourceWidth / targetWidth);
                    powerFactor = sampleSize == 0 ? 1.0F : 1.0F / Integer.highestOneBit(sampleSize);
                }
                return powerFactor;
        }
        // Mode 3 and any unknown mode leave the image unscaled.
        return 1.0F;
    }

    static {
        POWER_OF_TWO = new DownsampleStrategy(2);
        COMPOSITE = new DownsampleStrategy(0);
        EXACT = new DownsampleStrategy(1);
        NONE = new DownsampleStrategy(3);
        DEFAULT = EXACT;
        DOWNSAMPLE_STRATEGY_OPTION = LoadOption.create(DownsampleStrategy.DEFAULT,
                "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
        IS_KITKAT_OR_NEWER = Build.VERSION.SDK_INT >= 19;
    }

    public DownsampleStrategy(int mode) {
        this.mode = mode;
    }
}
