package unnamed;

/** A listener of the source list rows. */
public interface SourceListener extends ErrorAwareCallback {
}
