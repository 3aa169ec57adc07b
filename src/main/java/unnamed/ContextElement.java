package unnamed;

/**
 * One entry of a CoroutineContext, itself a CoroutineContext that holds only itself under its key.
 */
public interface ContextElement extends CoroutineContext {
    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return getKey().equals(key) ? this : null;
    }

    @Override
    default Object fold(Object initial, SuspendFunction2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default CoroutineContext minusKey(ContextKey key) {
        return getKey().equals(key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    // Same merge as CombinedContext.plus: an element of the other side replaces one with its key.
    @Override
    default CoroutineContext plus(CoroutineContext context) {
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, ContextFoldOp.MERGE_ELEMENTS);
    }
}
