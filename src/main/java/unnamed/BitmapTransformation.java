/*
 * Adapts Glide's Transformation contract to a simpler bitmap hook that subclasses implement.
 * transform checks the requested size and swaps the original-size marker for the source bitmap's
 * own width or height. It then passes the source and Glide's bitmap pool to transformBitmap and
 * wraps the result back into a Resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation {
   /**
    * Returning the source bitmap itself means no change. Any other bitmap is wrapped in a new
    * pooled resource; for a 640x480 source with width SIZE_ORIGINAL and height 200, this receives
    * 640 and 200.
    */
   public abstract Bitmap transformBitmap(BitmapPool pool, Bitmap source, int width, int height);

   @Override
   public final Resource transform(Context context, Resource resource, int width, int height) {
      if (Util.isValidDimensions(width, height)) {
         BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
         Bitmap source = (Bitmap)resource.get();
         // Integer.MIN_VALUE keeps the original size
         int targetWidth = width;
         if (width == Integer.MIN_VALUE) {
            targetWidth = source.getWidth();
         }

         int targetHeight = height;
         if (height == Integer.MIN_VALUE) {
            targetHeight = source.getHeight();
         }

         Bitmap transformed = this.transformBitmap(pool, source, targetWidth, targetHeight);
         Resource result;
         // Handing back the incoming resource when nothing changed avoids wrapping the same bitmap
         // in a second resource.
         if (source.equals(transformed)) {
            result = resource;
         } else {
            result = com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(transformed, pool);
         }

         return result;
      } else {
         throw new IllegalArgumentException("Cannot apply transformation on width: " + width + " or height: " + height
               + " less than or equal to zero and not Target.SIZE_ORIGINAL");
      }
   }
}
