package unnamed;

/**
 * Key of the interceptor element (InterceptorElement).
 */
public final class InterceptorKey implements ContextKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
