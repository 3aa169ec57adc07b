package unnamed;

import android.os.Handler;

/** Handler of the codec's queueing thread. */
public class C extends Handler {
}
