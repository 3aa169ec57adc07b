package unnamed;

/**
 * The outcome is delivered through resumeWith; getContext supplies the H6 it runs with.
 */
public interface Continuation {
    H6 getContext();

    void resumeWith(Object result);
}
