package unnamed;

/**
 * Multimap whose map holds one value collection per key; totalSize counts the values of all keys.
 */
public abstract class MultimapBase {
    public int totalSize;
}
