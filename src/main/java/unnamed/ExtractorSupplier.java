package unnamed;

/** Extractor supplier chosen for a source. */
public class ExtractorSupplier extends DefaultExtractorSupplier {
}
