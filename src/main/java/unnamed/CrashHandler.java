package unnamed;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), error);
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
