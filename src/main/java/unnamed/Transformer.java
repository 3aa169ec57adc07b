package unnamed;

public interface Transformer {

    public abstract Transformer combine(Transformer transformer);

    public abstract Object resolve(Object initial, SuspendFunction2 operation);

    public abstract ContextElement create(ContextKey key);

    public abstract Transformer withOptions(ContextKey key);
}
