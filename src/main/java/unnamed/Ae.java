package unnamed;

/** Format of a track; l is its sample MIME type. */
public abstract class Ae {
    public String l;

    /** This format completed with what the manifest format says about the track. */
    public abstract Ae d(Ae manifestFormat);
}
