package unnamed;

/**
 * Marker of callbacks.
 */
public interface CallbackBase {
}
