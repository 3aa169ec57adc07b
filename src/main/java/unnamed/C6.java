package unnamed;

/**
 * Key of the interceptor element (D6).
 */
public final class C6 implements ContextKey {
    public static final C6 b = new C6();
}
