/*
 * Builds prefix, then the number in decimal, then suffix: (7, "a", "b") gives "a7b".
 */
package unnamed;

public final class TextFormat {
    public static String concatWithNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
