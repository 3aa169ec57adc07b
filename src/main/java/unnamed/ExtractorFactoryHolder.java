package unnamed;

/** Holds the extractor supplier of a source. */
public class ExtractorFactoryHolder {
    public ExtractorSupplier factory;
}
