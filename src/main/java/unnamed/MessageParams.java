/*
 * Holds the arguments of one codec input queue call; the fields are reassigned while cryptoInfo
 * keeps one instance.
 */
package unnamed;

import android.media.MediaCodec;

/** Parameters of one queued input. */
public final class MessageParams {
    public int index;
    public int offset;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public long presentationTimeUs;
    public int flags;
}
