package unnamed;

/** Reads a container with the extractors from its supplier. */
public final class ExtractorAdapter {
    public final DefaultExtractorSupplier supplier;

    public ExtractorAdapter(DefaultExtractorSupplier supplier) {
        this.supplier = supplier;
    }
}
