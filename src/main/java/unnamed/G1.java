package unnamed;

import android.media.MediaCodec;

/** Parameters of one queued input: a index, b offset, c crypto info, d time, e flags. */
public final class G1 {
    public int a;
    public int b;
    public final MediaCodec.CryptoInfo c = new MediaCodec.CryptoInfo();
    public long d;
    public int e;
}
