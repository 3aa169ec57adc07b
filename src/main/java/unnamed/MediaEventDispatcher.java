package unnamed;

/** Dispatches media source events. */
public interface MediaEventDispatcher {
    /** The downstream format changed. */
    void downstreamFormatChanged(MediaLoadData mediaLoadData);
}
