package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Target that receives one decoded GIF frame; cleared through the RequestManager.
 */
public abstract class FrameTarget extends CustomTarget<Bitmap> {
}
