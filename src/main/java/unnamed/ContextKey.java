package unnamed;

/**
 * Key under which a ContextElement is found in a Transformer; compared with equals.
 */
public interface ContextKey {
}
