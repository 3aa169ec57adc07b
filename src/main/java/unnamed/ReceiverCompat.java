package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** registerReceiver in its API 33+ form, with the export flag each registration needs. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    /** The app's own broadcasts only. */
    public static void registerLive(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** Broadcasts from the voice assistant, another app. */
    public static void registerApp(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
