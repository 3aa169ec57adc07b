package unnamed;

/**
 * Node of a vector drawable tree: a VectorGroup or a VectorPath, optionally named.
 */
public abstract class VectorNode {
    public String name;
}
