package unnamed;

import android.graphics.Bitmap;

/**
 * Coroutine body that renders content as a QR bitmap, or returns null if encoding fails.
 */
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
      return ((QrBitmapGenerator)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultChecks.throwOnFailure(result);
      String content = this.content;
      Intrinsics.checkNotNullParameter(content, "content");

      Bitmap bitmap;
      try {
         // Medium error correction, UTF-8 text and a margin of 1 module.
         BitGrid grid = Closeables.encode(content, MapsKt.mapOfPairs(new Pair2(EncodeHint.ERROR_CORRECTION, ErrorCorrectionLevel.MEDIUM), new Pair2(EncodeHint.CHARACTER_SET, "UTF-8"), new Pair2(EncodeHint.MARGIN, 1)));
         int width = grid.width;
         int height = grid.height;
         int[] pixels = new int[width * height];

         // each row packs 32 modules per int; a set bit is a dark module
         for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
               // Example: for x = 37 the word is 37 / 32 = 1 in that row and the bit is 37 & 31 =
               // 5. -16777216 is opaque black (0xFF000000) and -1 is opaque white.
               pixels[y * width + x] = (grid.bits[grid.rowSize * y + x / 32] >>> (x & 31) & 1) != 0 ? -16777216 : -1;
            }
         }

         bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
         bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      } catch (Exception e) {
         e.getMessage();
         bitmap = null;
      }

      return bitmap;
   }
}
