package unnamed;

import java.util.Collection;

/** A sequence that owns a copy of its elements, so later changes to the source do not show. */
public final class ImmutableSequence extends ArrayBackedSequence {
    ImmutableSequence(Object[] items) {
        super(items);
    }

    public static ImmutableSequence copyOfArray(Object[] elements) {
        return new ImmutableSequence(elements.clone());
    }

    public static ImmutableSequence copyOfList(Collection elements) {
        return elements instanceof ImmutableSequence ? (ImmutableSequence) elements : new ImmutableSequence(elements.toArray());
    }
}
