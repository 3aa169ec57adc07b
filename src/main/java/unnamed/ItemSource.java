/*
 * Source that lets callers peek at an item or offer one, reporting acceptance.
 */
package unnamed;

public interface ItemSource {
    Object peekItem();

    boolean offerItem(Object obj);
}
