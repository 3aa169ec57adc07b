package unnamed;

/**
 * State of a child: whether it is active, and its parent node (null when it has none).
 */
public interface ChildState {
    boolean isActive();

    ChildNode getParent();
}
