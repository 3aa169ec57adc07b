package unnamed;

/** Track types that use a DRM session for clear content; EMPTY_ITERATOR walks none. */
public abstract class KeyStatusPolicy {
    public static final PolicyIterator EMPTY_ITERATOR = new PolicyIterator();
}
