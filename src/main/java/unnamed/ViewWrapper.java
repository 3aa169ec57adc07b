package unnamed;

/**
 * Declares no members of its own; it behaves exactly as ViewWrapperBase.
 */
public final class ViewWrapper extends ViewWrapperBase {
}
