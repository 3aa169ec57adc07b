package unnamed;

/**
 * Key under which a ContextElement is found in a CoroutineContext; compared with equals.
 */
public interface ContextKey {
}
