package unnamed;

public interface MediaSink {

    public abstract void bind(Hz receiver, ld subscription, GA filter);

    /**
     * Can throw the checked Gr, which callers must handle.
     */
    public abstract void writeSample(int n, Fr fr) throws Gr;

    public abstract void release();
}
