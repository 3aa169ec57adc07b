package unnamed;

/**
 * One entry of a Transformer, itself a Transformer that holds only itself under its key.
 */
public interface ContextElement extends Transformer {
    ContextKey getKey();

    @Override
    default ContextElement create(ContextKey key) {
        return getKey().equals(key) ? this : null;
    }

    @Override
    default Object resolve(Object initial, SuspendFunction2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default Transformer withOptions(ContextKey key) {
        return getKey().equals(key) ? EmptyTransformer.INSTANCE : this;
    }

    // Same merge as CombinedContext.combine: an element of the other side replaces one with its key.
    @Override
    default Transformer combine(Transformer transformer) {
        return transformer == EmptyTransformer.INSTANCE ? this : (Transformer) transformer.resolve(this, ContextFoldOp.MERGE_ELEMENTS);
    }
}
