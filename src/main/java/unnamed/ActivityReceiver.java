/*
 * Broadcast receiver tied to a MainActivity that acts according to kind. Kind 0 posts a voice
 * channel-list upload onto the activity's UI handler. Any other kind runs the activity's setup
 * chain, but only once the network is connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.garralio.mytv.legacy.activities.MainActivity;

public final class ActivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final MainActivity activity;

    public ActivityReceiver(int kind, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.uiHandler.post(new ActivityTask(16, activity));
                break;
            default:
                if (activity.isNetworkConnected()) {
                    // The receiver held in channelLoader is unregistered and the field cleared
                    // before setup runs. An exception from unregistering, such as for a receiver
                    // that is no longer registered, is ignored. Without a connection the broadcast
                    // does nothing.
                    ActivityReceiver receiver = activity.channelLoader;
                    if (receiver != null) {
                        try {
                            activity.unregisterReceiver(receiver);
                        } catch (Exception e) {
                        }
                        activity.channelLoader = null;
                    }
                    activity.setupViews();
                    activity.initSourceDialog();
                    activity.registerVoiceReceivers();
                    activity.checkUserStatus();
                    break;
                }
                break;
        }
    }
}
