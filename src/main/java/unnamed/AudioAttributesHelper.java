/*
 * Forwards a spatialization behavior value to an AudioAttributes.Builder in one static call.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
   public static void setSpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
      builder.setSpatializationBehavior(behavior);
   }
}
