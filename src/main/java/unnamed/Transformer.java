package unnamed;

public interface Transformer {

    public abstract Transformer combine(Transformer transformer);

    public abstract Object resolve(Object initial, Cf operation);

    public abstract F6 getKey(G6 key);

    public abstract Transformer withOptions(G6 key);
}
