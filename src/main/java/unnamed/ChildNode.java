package unnamed;

/**
 * Parent node of a ChildState.
 */
public interface ChildNode {
}
