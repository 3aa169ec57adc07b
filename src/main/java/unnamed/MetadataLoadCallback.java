package unnamed;

/** Told when loading the emoji metadata fails. */
public interface MetadataLoadCallback {
    void onFailed(Throwable error);
}
