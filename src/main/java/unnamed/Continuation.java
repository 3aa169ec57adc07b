package unnamed;

/**
 * The outcome is delivered through resumeWith; getContext supplies the Transformer it runs with.
 */
public interface Continuation {
    Transformer getContext();

    void resumeWith(Object result);
}
