/*
 * Cue source with a single period holding a fixed cue list; kind sets how the list is exposed over
 * time. Kinds 0 and 2 return the cues only from time zero on and accept only period index 0. Kind
 * 1 and any other kind return the cues at every time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SingleCueProvider implements CueSource {
   public final int kind;
   public final List cues;

   public SingleCueProvider(int kind, List cues) {
      this.kind = kind;
      this.cues = cues;
   }

   @Override
   public final int getWindowCount() {
      switch(this.kind) {
      case 0:
         return 1;
      case 1:
         return 1;
      case 2:
         return 1;
      default:
         return 1;
      }
   }

   @Override
   public final int getIndexForPosition(long timeUs) {
      switch(this.kind) {
      case 0:
         byte index;
         if (timeUs < 0L) {
            index = 0;
         } else {
            index = -1;
         }

         return index;
      case 1:
         return -1;
      case 2:
         return timeUs < 0L ? 0 : -1;
      default:
         return -1;
      }
   }

   @Override
   public final long getPeriodDurationUs(int index) {
      switch(this.kind) {
      case 0:
         boolean isFirst;
         if (index == 0) {
            isFirst = true;
         } else {
            isFirst = false;
         }

         // For kinds 0 and 2 the check is passed false for any index other than 0.
         MathUtils.checkArgument(isFirst);
         return 0L;
      case 1:
         return 0L;
      case 2:
         boolean isFirstIndex;
         if (index == 0) {
            isFirstIndex = true;
         } else {
            isFirstIndex = false;
         }

         MathUtils.checkArgument(isFirstIndex);
         return 0L;
      default:
         return 0L;
      }
   }

   @Override
   public final List getCuesAt(long timeUs) {
      switch(this.kind) {
      case 0:
         List result;
         if (timeUs >= 0L) {
            result = this.cues;
         } else {
            result = Collections.emptyList();
         }

         return result;
      case 1:
         return this.cues;
      case 2:
         // Kind 2 gives the same result as kind 0: the cues at or after time 0, and an empty list
         // before it.
         result = this.cues;
         if (timeUs < 0L) {
            result = Collections.emptyList();
         }

         return result;
      default:
         return this.cues;
      }
   }

   // kind 2 keeps an unmodifiable view of the given cues
   public SingleCueProvider(ArrayList cues) {
      this.kind = 2;
      this.cues = Collections.unmodifiableList(cues);
   }
}
