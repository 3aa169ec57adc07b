package unnamed;

/**
 * Base of the nested scrolling parent callbacks.
 */
public interface NestedScrollingParentBase {
}
