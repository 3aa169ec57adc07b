package unnamed;

/**
 * Path that clips the later children of its group instead of being drawn.
 */
public final class ClipPath extends VectorPath {
    public ClipPath() {
    }

    public ClipPath(ClipPath copy) {
        super(copy);
    }
}
