package unnamed;

/** Rebuilds a Bundleable of the given kind from a Bundle. */
public final class BundleCreator {
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }
}
