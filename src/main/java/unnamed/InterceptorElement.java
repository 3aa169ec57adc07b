package unnamed;

/**
 * The interceptor element, found under InterceptorKey.INSTANCE; ContextFoldOp keeps it outermost
 * when merging.
 */
public interface InterceptorElement extends ContextElement {
}
