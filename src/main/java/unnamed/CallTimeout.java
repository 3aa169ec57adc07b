package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

import okio.Timeout;

/**
 * Timeout measured around one call: enter() starts it, exit(...) tells whether the call ran past
 * the timeout or the deadline and turns that into an InterruptedIOException.
 */
public class CallTimeout extends Timeout {
    private boolean entered;
    private long enteredAt;

    public final void enter() {
        this.entered = true;
        this.enteredAt = System.nanoTime();
    }

    /** True when the call since enter() ran out of time. */
    public final boolean exit() {
        if (!this.entered) {
            return false;
        }
        this.entered = false;
        long now = System.nanoTime();
        return (timeoutNanos() != 0 && now - this.enteredAt >= timeoutNanos())
                || (hasDeadline() && now - deadlineNanoTime() >= 0);
    }

    public final void exit(boolean throwOnTimeout) throws IOException {
        if (exit() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    /** cause itself, or a timeout exception caused by it when time ran out. */
    public final IOException exit(IOException cause) {
        return exit() ? newTimeoutException(cause) : cause;
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
