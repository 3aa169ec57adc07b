/*
 * Presents a MediaCodec-like buffer cycle behind one interface: an input index is dequeued, its
 * ByteBuffer filled and queued either plainly or with SampleCryptoInfo, and output indices are
 * dequeued into a BufferInfo, read and then released. Surface, parameters, frame-render listener,
 * flush and release calls act on the same adapter.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecAdapter {
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int i);

    ByteBuffer getOutputBuffer(int i);

    void queueInputBuffer(int i, int i2, long j, int i3);

    void queueSecureInputBuffer(int i, SampleCryptoInfo cryptoInfo, long j);

    void release();

    void releaseInputBuffer(int i);

    void releaseOutputBuffer(int i, boolean z);

    void releaseOutputBufferAtTime(int i, long j);

    void setOnFrameRenderedListener(OnFrameRenderedListener listener, Handler handler);

    void setOutputSurface(Surface surface);

    void setParameters(Bundle bundle);

    void flush();
}
