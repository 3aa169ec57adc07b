package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public interface MediaSink {

    public abstract void bind(Hz receiver, ld subscription, GA filter);

    /**
     * Can throw the checked Gr, which callers must handle.
     */
    public abstract void writeSample(int n, ParsableByteArray data) throws Gr;

    public abstract void release();
}
