package unnamed;

/**
 * Preferred bitmap configuration for decoding.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,

    /**
     * RGB_565 stores 2 bytes per pixel and no alpha, against 4 bytes for ARGB_8888.
     */
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT_FORMAT = PREFER_ARGB_8888;
}
