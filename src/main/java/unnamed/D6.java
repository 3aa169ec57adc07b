package unnamed;

/**
 * The interceptor element, found under C6.b; ContextFoldOp keeps it outermost when merging.
 */
public interface D6 extends ContextElement {
}
