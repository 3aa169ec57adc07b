package unnamed;

/** Holds the format that a sample stream read, in place of a sample. */
public final class FormatHolder {
    public Format format;
}
