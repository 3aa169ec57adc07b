package unnamed;

/** Chunk of an HLS stream: isPublished tells whether its sample queues are published. */
public abstract class HlsMediaChunk extends MediaChunk {
    public int uid;
    public boolean isPublished;

    /** Index of this chunk's first sample in the given sample queue. */
    public abstract int getFirstSampleIndex(int sampleQueueIndex);
}
