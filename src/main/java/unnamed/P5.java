package unnamed;

/** Dispatches media source events. */
public interface P5 {
    /** The downstream format changed. */
    void d(qo mediaLoadData);
}
