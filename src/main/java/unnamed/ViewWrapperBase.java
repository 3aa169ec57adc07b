package unnamed;

/**
 * Base of view wrappers.
 */
public class ViewWrapperBase {
}
