package unnamed;

/**
 * Marker values that no real value equals.
 */
public final class Sentinels {
    public static final Object UNSET = new Object();
}
