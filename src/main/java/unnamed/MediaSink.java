package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public interface MediaSink {

    public abstract void bind(SinkReceiver receiver, SinkSubscription subscription, SinkFilter filter);

    /**
     * Can throw the checked SampleWriteException, which callers must handle.
     */
    public abstract void writeSample(int n, ParsableByteArray data) throws SampleWriteException;

    public abstract void release();
}
