package unnamed;

/**
 * Owner handed to the ContextFoldOp(FoldOwner, boolean) constructor; the op does not keep it.
 */
public interface FoldOwner {
}
