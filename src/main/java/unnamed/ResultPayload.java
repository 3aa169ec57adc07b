package unnamed;

/**
 * Result handed to ResultCallback.onResult.
 */
public interface ResultPayload {
}
