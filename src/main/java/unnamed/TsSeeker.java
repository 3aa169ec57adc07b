/*
 * Maps four shared fields onto each use. As a ring buffer, primary and secondary are parallel
 * timestamp and value arrays of initial length 10, head indexes the oldest entry and size counts
 * entries; add, poll and clear are synchronized. As a transport stream seeker, head is the stream
 * PID, primary the timestamp adjuster, size the byte cap per search and secondary a reusable byte
 * reader. As a typeface callback, head is a font weight, size a flag set, primary a weak TextView
 * reference and secondary the text appearance helper. Each method casts the fields to its own
 * use's types.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

// One class serving three roles: a timestamp-ordered ring buffer, a transport stream seeker
// and a typeface retrieval callback. The fields hold different things depending on the constructor used.
public final class TsSeeker implements TimestampSeeker {
   public Object primary;
   public Object secondary;
   public int head;
   public int size;

   public TsSeeker() {
      primary = new long[10];
      secondary = new Object[10];
   }

   public TsSeeker(int streamPid, TimestampAdjuster timestampAdjuster) {
      this.head = streamPid;
      this.primary = timestampAdjuster;
      // 112800 bytes equals 600 packets of 188 bytes, which bounds how far one search reads ahead.
      this.size = 112800;
      this.secondary = new ParsableBytes();
   }

   @Override
   public void onSeekFinished() {
      // After a seek the peeked data is dropped, and the next search refills the reader.
      byte[] bytes = ByteArrays.EMPTY;
      ((ParsableBytes) this.secondary).resetData(bytes, bytes.length);
   }

   @Override
   public SearchResult searchForTimestamp(SeekInput input, long targetTimestamp) throws IOException {
      long inputPosition = input.position;
      // The window is capped at the bytes left in the input. For example, 50000 bytes left against
      // the 112800 cap reads 50000.
      int bytesToSearch = (int)Math.min((long)this.size, input.length - inputPosition);
      ParsableBytes dataBuffer = (ParsableBytes) this.secondary;
      dataBuffer.reset(bytesToSearch);
      // Returned positions are absolute: the window start, inputPosition, plus an offset found
      // inside the window.
      input.peekFully(dataBuffer.data, 0, bytesToSearch, false);
      int limit = dataBuffer.limit;

      long lastPacketEnd = -1L;
      long lastPositionOffset = -1L;
      long lastTimestamp = -9223372036854775807L;

      do {
         // Fewer bytes than one full 188-byte packet ends the scan.
         if (dataBuffer.bytesLeft() < 188) {
            break;
         }

         byte[] bs = dataBuffer.data;

         // 71 is the transport stream sync byte
         int packetPosition;
         // Bytes before the next sync byte are skipped, which realigns the scan after partial or
         // corrupt packets.
         for (packetPosition = dataBuffer.position; packetPosition < limit && bs[packetPosition] != 71; packetPosition++) {
         }

         int packetEnd = packetPosition + 188;
         // A packet that would run past the peeked data is not read.
         if (packetEnd > limit) {
            break;
         }

         // The stream PID decides which packets yield a timestamp; the others return the unset
         // marker and are stepped over.
         long pts = TsUtil.readPcrFromPacket(dataBuffer, packetPosition, this.head);
         if (pts != -9223372036854775807L) {
            long ptsUs = ((TimestampAdjuster) this.primary).adjustTsTimestamp(pts);
            // On overshooting the target, code -1 reports the first timestamp and the window start
            // when no earlier timestamp was seen. Otherwise code 0 points at the last timestamped
            // packet before the target.
            if (ptsUs > targetTimestamp) {
               if (lastTimestamp == -9223372036854775807L) {
                  return new SearchResult(-1, ptsUs, inputPosition);
               }

               return new SearchResult(0, -9223372036854775807L, inputPosition + lastPositionOffset);
            }

            // A timestamp within 100000 µs below the target counts as close enough. For example,
            // target 5,000,000 and packet 4,950,000 returns that packet's position with code 0.
            if (100000L + ptsUs > targetTimestamp) {
               return new SearchResult(0, -9223372036854775807L, inputPosition + packetPosition);
            }

            lastTimestamp = ptsUs;
            lastPositionOffset = packetPosition;
         }

         dataBuffer.setPosition(packetEnd);
         lastPacketEnd = packetEnd;
      } while (true);

      // Scanning the whole window without passing the target returns code -2 with the last
      // timestamp and the end of the last full packet. A window with no timestamps returns
      // NO_TIMESTAMP_IN_RANGE.
      return lastTimestamp != -9223372036854775807L ? new SearchResult(-2, lastTimestamp, inputPosition + lastPacketEnd) : SearchResult.NO_TIMESTAMP_IN_RANGE;
   }

   /**
    * Timestamps must strictly increase. One at or below the newest stored timestamp discards all
    * entries before it is stored, so after 10, 20 and 30, adding 25 leaves only 25.
    */
   public synchronized void add(long timestamp, Object value) {
      int count = size;
      if (count > 0) {
         // The newest entry sits size - 1 slots after head, wrapping modulo the array length. For
         // example, head 8, size 4 and length 10 give index 1.
         int lastIndex = (this.head + count - 1) % ((Object[]) this.secondary).length;
         if (timestamp <= ((long[]) primary)[lastIndex]) {
            clear();
         }
      }
      ensureCapacity();
      int start = this.head;
      int current = size;
      Object[] values = (Object[]) this.secondary;
      // The new entry goes one slot past the newest, wrapping around; ensureCapacity ran first, so
      // this slot is free.
      int index = (start + current) % values.length;
      ((long[]) primary)[index] = timestamp;
      values[index] = value;
      size = current + 1;
   }

   public void postToMainThread() {
      new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, null, null, 10));
   }

   public synchronized void clear() {
      head = 0;
      size = 0;
      // Only values are nulled so that they can be collected; stale timestamps remain but are
      // unreachable once size is 0.
      Arrays.fill((Object[]) secondary, null);
   }

   // Doubles the ring buffer, unwrapping it so that the oldest entry lands at index 0.
   public void ensureCapacity() {
      int capacity = ((Object[]) secondary).length;
      // Grows only when every slot is full; it is called from the synchronized add.
      if (size < capacity) {
         return;
      }
      int newCapacity = capacity * 2;
      long[] newTimestamps = new long[newCapacity];
      Object[] newValues = new Object[newCapacity];
      int start = this.head;
      int tailLength = capacity - start;
      // The run from head to the array end is copied first, then the wrapped part from index 0.
      // For example, length 10 with head 7 moves slots 7-9 to 0-2 and slots 0-6 to 3-9.
      System.arraycopy((long[]) primary, start, newTimestamps, 0, tailLength);
      System.arraycopy((Object[]) secondary, this.head, newValues, 0, tailLength);
      int wrapped = this.head;
      if (wrapped > 0) {
         System.arraycopy((long[]) primary, 0, newTimestamps, tailLength, wrapped);
         System.arraycopy((Object[]) secondary, 0, newValues, tailLength, this.head);
      }
      primary = newTimestamps;
      secondary = newValues;
      this.head = 0;
   }

   public void onTypefaceRetrieved(Typeface typeface) {
      // Creating a typeface by weight needs API 28 or higher. Older versions, and a weight of -1,
      // keep the retrieved typeface unchanged.
      if (Build.VERSION.SDK_INT >= 28) {
         int weight = this.head;
         if (weight != -1) {
            // The 2 bit of the flags requests italic.
            typeface = Typeface.create(typeface, weight, (size & 2) != 0);
         }
      }
      TextAppearanceHelper helper = (TextAppearanceHelper) this.secondary;
      // The typeface is applied only while the helper still waits for an async font.
      if (helper.asyncFontPending) {
         helper.fontTypeface = typeface;
         // A TextView that has been collected is skipped; holding it weakly keeps this callback
         // from keeping the view alive.
         TextView view = (TextView) ((WeakReference) primary).get();
         if (view != null) {
            boolean attached = ViewUtils.isAttachedToWindow(view);
            int style = helper.style;
            // Attached views get the change posted to their message queue, while detached views
            // are updated directly.
            if (attached) {
               view.post(new TypefaceApplier(view, typeface, style));
            } else {
               view.setTypeface(typeface, style);
            }
         }
      }
   }

   public synchronized Object poll() {
      // Returns null when empty instead of failing the state check in removeFirst.
      return size == 0 ? null : removeFirst();
   }

   /**
    * Not synchronized itself; poll takes the lock around it. The slot is nulled to release the
    * value, and head wraps, so head 9 in an array of length 10 becomes 0.
    */
   public Object removeFirst() {
      StateChecks.checkState(size > 0);
      Object[] values = (Object[]) this.secondary;
      int start = this.head;
      Object value = values[start];
      values[start] = null;
      this.head = (start + 1) % values.length;
      size--;
      return value;
   }

   public TsSeeker(TextAppearanceHelper helper, int weight, int flags, WeakReference reference) {
      secondary = helper;
      head = weight;
      size = flags;
      primary = reference;
   }
}
