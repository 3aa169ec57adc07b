package unnamed;

/**
 * Owner handed to the ContextFoldOp(Mt, boolean) constructor; the op does not keep it.
 */
public interface Mt {
}
