package unnamed;

/**
 * Details of a failure; its toString is the message of the exception built from it.
 */
public interface ErrorDetails {
}
