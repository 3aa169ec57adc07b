/*
 * Gives audio processors a shared base that holds pending and active formats, one reusable output
 * buffer and an end-of-stream flag. configure records the input format and asks the subclass hook
 * for an output format. The processor counts as active only when that hook returns something other
 * than NOT_SET. flush copies the pending formats into the active pair, so a format set by
 * configure reaches the active fields only after a flush. Subclasses fill the buffer from
 * ensureBufferCapacity, and getOutput hands it out once before it goes back to the empty buffer.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioProcessor.AudioFormat;
import com.google.android.exoplayer2.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {
   public AudioFormat inputFormat;
   public AudioFormat outputFormat;
   public AudioFormat activeInputFormat;
   public AudioFormat activeOutputFormat;
   public ByteBuffer outputBuffer;
   public ByteBuffer pendingOutput;
   public boolean inputEnded;

   /**
    * Subclasses return the format they will emit, or NOT_SET to stay inactive, and may throw when
    * the input format is unsupported.
    */
   public abstract AudioFormat onConfigure(AudioFormat inputFormat) throws UnhandledAudioFormatException;

   public void onQueueEndOfStream() {
   }

   public void onFlush() {
   }

   public void onReset() {
   }

   public BaseAudioProcessor() {
      this.pendingOutput = this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
      AudioFormat notSet = AudioFormat.NOT_SET;
      this.inputFormat = notSet;
      this.outputFormat = notSet;
      this.activeInputFormat = notSet;
      this.activeOutputFormat = notSet;
   }

   @Override
   public final AudioFormat configure(AudioFormat inputFormat) throws UnhandledAudioFormatException {
      this.inputFormat = inputFormat;
      this.outputFormat = this.onConfigure(inputFormat);
      return this.isActive() ? this.outputFormat : AudioFormat.NOT_SET;
   }

   @Override
   public boolean isActive() {
      return this.outputFormat != AudioFormat.NOT_SET;
   }

   @Override
   public ByteBuffer getOutput() {
      ByteBuffer output = this.pendingOutput;
      // Clearing the pending slot means a second call before new output returns the empty buffer.
      // That empty slot is also what lets isEnded become true.
      this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
      return output;
   }

   @Override
   public boolean isEnded() {
      // Ended needs both the end-of-stream signal and drained output, so output still waiting to
      // be read keeps it false.
      return this.inputEnded && this.pendingOutput == AudioProcessor.EMPTY_BUFFER;
   }

   @Override
   public final void queueEndOfStream() {
      this.inputEnded = true;
      this.onQueueEndOfStream();
   }

   @Override
   public final void flush() {
      this.pendingOutput = AudioProcessor.EMPTY_BUFFER;
      this.inputEnded = false;
      this.activeInputFormat = this.inputFormat;
      this.activeOutputFormat = this.outputFormat;
      this.onFlush();
   }

   @Override
   public final void reset() {
      // flush runs first, so the subclass onFlush hook still sees the formats before they are
      // cleared; onReset runs last.
      this.flush();
      this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
      AudioFormat notSet = AudioFormat.NOT_SET;
      this.inputFormat = notSet;
      this.outputFormat = notSet;
      this.activeInputFormat = notSet;
      this.activeOutputFormat = notSet;
      this.onReset();
   }

   public final ByteBuffer ensureBufferCapacity(int size) {
      // The buffer only grows. When the existing capacity suffices it is cleared and reused, so a
      // request for 100 bytes after one for 4096 keeps the 4096-byte buffer.
      if (this.outputBuffer.capacity() < size) {
         this.outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
      } else {
         ((Buffer) this.outputBuffer).clear();
      }

      // The returned buffer also becomes the pending output, so whatever the subclass writes into
      // it is what getOutput returns next.
      return this.pendingOutput = this.outputBuffer;
   }
}
