package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.nio.ByteBuffer;

/**
 * Decoder state of one GIF: the raw data, work arrays and the previous image.
 */
public final class GifFrameDecoder {
    public ByteBuffer rawData;
    public byte[] block;
    public int[] scratchPixels;
    public GifHeader header;
    public DecoderBitmapProvider bitmapProvider;
    public Bitmap previousImage;
    public Object currentFrame;
    public byte[] pixelBuffer;
}
