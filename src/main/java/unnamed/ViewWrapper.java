package unnamed;

/**
 * Declares no members of its own; it behaves exactly as Tm.
 */
public final class ViewWrapper extends Tm {
}
