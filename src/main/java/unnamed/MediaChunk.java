/*
 * Holds a chunk's track format, its selection reason and data, and its start time.
 */
package unnamed;

/** A media chunk. */
public abstract class MediaChunk {
    public Format trackFormat;
    public int trackSelectionReason;
    public Object trackSelectionData;
    public long startTimeUs;
}
