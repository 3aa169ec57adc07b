package unnamed;

/** Told about the transfers of an UpstreamSource. */
public interface TransferObserver {
}
