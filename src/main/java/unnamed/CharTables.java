package unnamed;

/**
 * Hex digits, indexed by nibble value.
 */
public final class CharTables {
    public static final char[] TABLE = "0123456789abcdef".toCharArray();
}
