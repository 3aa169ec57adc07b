package unnamed;

/** Chunk of an HLS stream: k its uid, al whether its sample queues are published. */
public abstract class hh extends Y4 {
    public int k;
    public boolean al;

    /** Index of this chunk's first sample in the given sample queue. */
    public abstract int e(int sampleQueueIndex);
}
