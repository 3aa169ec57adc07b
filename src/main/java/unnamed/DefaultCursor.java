package unnamed;

/** Shared cursor pool of a fixed size. */
public final class DefaultCursor {
    public final int size;

    public DefaultCursor(int size) {
        this.size = size;
    }
}
