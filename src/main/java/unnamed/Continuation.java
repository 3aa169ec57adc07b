package unnamed;

/**
 * The outcome is delivered through resumeWith; getContext supplies the CoroutineContext it runs with.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
