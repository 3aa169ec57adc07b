package unnamed;

/** Format of a track. */
public abstract class Format {
    public String sampleMimeType;

    /** This format completed with what the manifest format says about the track. */
    public abstract Format withManifestFormatInfo(Format manifestFormat);
}
