/*
 * Coroutine body that renders a string as a QR code bitmap with ZXing. invoke builds a fresh
 * instance bound to the given continuation and runs invokeSuspend on it at once. That encodes
 * content with medium error correction, UTF-8 and a one-module margin, then copies the bit matrix
 * into an ARGB_8888 bitmap pixel by pixel. Any exception while encoding or drawing yields null
 * instead of a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class QrBitmapGenerator extends SuspendLambda implements SuspendFunction2 {
   public final String content;

   public QrBitmapGenerator(String content, Continuation continuation) {
      super(continuation);
      this.content = content;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new QrBitmapGenerator(this.content, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((QrBitmapGenerator)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any work starts.
      ResultKt.throwOnFailure(result);
      String content = this.content;
      Intrinsics.checkNotNullParameter(content, "content");

      Bitmap bitmap;
      try {
         // A requested size of 0 by 0 makes ZXing use the smallest size, so the bitmap has one
         // pixel per module.
         BitMatrix grid = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, MapsKt.mapOf(new Pair(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M), new Pair(EncodeHintType.CHARACTER_SET, "UTF-8"), new Pair(EncodeHintType.MARGIN, 1)));
         int width = grid.getWidth();
         int height = grid.getHeight();
         // Pixels are stored row by row: (x, y) is at y * width + x, so in a 25-wide grid (3, 2)
         // is index 53.
         int[] pixels = new int[width * height];

         // a set module is dark
         for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
               // -16777216 is opaque black (0xFF000000) and -1 is opaque white.
               pixels[y * width + x] = grid.get(x, y) ? -16777216 : -1;
            }
         }

         bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
         // The stride equals width because the rows were packed without padding.
         bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      } catch (Exception e) {
         e.getMessage();
         bitmap = null;
      }

      return bitmap;
   }
}
