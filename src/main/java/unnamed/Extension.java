package unnamed;

/**
 * Marker of extensions.
 */
public interface Extension {
}
