package unnamed;

/** A variable shared with a lambda. */
public final class ObjectRef {
    public Object element;
}
