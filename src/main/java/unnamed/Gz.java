package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Time limit of an operation: a deadline (when hasDeadline) and a timeout per call in
 * nanoseconds (0 for none).
 */
public class Gz {
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    /** Throws when the thread was interrupted or the deadline has passed. */
    public void throwIfReached() throws IOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        if (this.hasDeadline && this.deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
