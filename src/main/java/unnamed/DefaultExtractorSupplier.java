package unnamed;

/** Supplies the extractors that read media containers. */
public class DefaultExtractorSupplier {
}
