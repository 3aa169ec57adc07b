/*
 * Each level carries a fixed two-bit code that does not follow declaration order, so callers must
 * use bits rather than ordinal().
 */
package unnamed;

public enum ErrorCorrectionLevel {
    L(1),
    M(0),
    Q(3),
    H(2);

    public final int bits;

    private ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }
}
