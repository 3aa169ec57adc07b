/*
 * Contexts combine with plus, are searched and reduced by key, and are walked element by element
 * with fold.
 */
package unnamed;

public interface CoroutineContext {

    public abstract CoroutineContext plus(CoroutineContext context);

    public abstract Object fold(Object initial, SuspendFunction2 operation);

    public abstract ContextElement get(ContextKey key);

    public abstract CoroutineContext minusKey(ContextKey key);
}
