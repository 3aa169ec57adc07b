/*
 * Shows an array as a read-only List: get and size read the stored array itself, so later writes
 * to that array show through.
 */
package unnamed;

import java.util.AbstractList;

/** Read-only list over an array. */
public class ArrayBackedSequence extends AbstractList {
    final Object[] items;

    ArrayBackedSequence(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
