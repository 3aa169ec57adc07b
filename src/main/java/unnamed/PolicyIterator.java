package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterator over no elements. */
public final class PolicyIterator implements Iterator {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
