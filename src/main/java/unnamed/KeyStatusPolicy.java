package unnamed;

/** Track types that use a DRM session for clear content. */
public abstract class KeyStatusPolicy {
}
