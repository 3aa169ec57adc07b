/*
 * Turns one custom broadcast action into channel-control callbacks. onReceive ignores every other
 * action, reads the command, channel_num and channel_name extras, and sends the command to the
 * single OnChannelSwitchListener held in a mutable field. The listener must be set through
 * setListener before broadcasts arrive, because while it is null each command is dropped without
 * notice. Missing extras are replaced by sentinel values (-1 for the number, empty strings
 * otherwise), and the per-command checks then reject them.
 */
package uk.garralio.mytv.legacy.iflytek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 科大讯飞语音广播接收器
 * 处理切换频道、打开等命令
 */
public final class IflytekLiveReceiver extends BroadcastReceiver {

    private static final String TAG = "IflytekLiveReceiver";

    public static final Companion Companion = new Companion(null);

    /**
     * Only one listener is kept, so a second setListener call replaces the first, and setting null
     * turns dispatch off.
     */
    private OnChannelSwitchListener listener;

    /**
     * 频道切换回调接口
     */
    public interface OnChannelSwitchListener {
        void onSwitchByNumber(int channelNumber);
        void onSwitchByName(String channelName);
        void onNextChannel();
        void onPrevChannel();
        void onOpen();
    }

    public final OnChannelSwitchListener getListener() {
        return listener;
    }

    public final void setListener(OnChannelSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intrinsics.areEqual compares in a null-safe way, so an intent that has no action is
        // ignored here instead of failing.
        if (!Intrinsics.areEqual(intent.getAction(), "uk.garralio.mytv.legacy.IFLYTEK_SWITCH_CHANNEL")) {
            return;
        }

        String commandStr = intent.getStringExtra("command");
        if (commandStr == null) {
            commandStr = "";
        }
        // -1 marks a missing number, while 0 still passes the check below. For example,
        // channel_num=0 calls onSwitchByNumber(0), but a missing extra calls nothing.
        int channelNum = intent.getIntExtra("channel_num", -1);
        String channelName = intent.getStringExtra("channel_name");
        if (channelName == null) {
            channelName = "";
        }

        // The String switch matches exactly and is case-sensitive, so an empty or unknown command
        // falls to default and does nothing.
        switch (commandStr) {
            case "open":
                if (listener != null) {
                    listener.onOpen();
                }
                break;
            case "channel_num":
                if (channelNum >= 0 && listener != null) {
                    listener.onSwitchByNumber(channelNum);
                }
                break;
            case "channel_name":
                if (channelName.length() > 0 && listener != null) {
                    listener.onSwitchByName(channelName);
                }
                break;
            case "next":
                if (listener != null) {
                    listener.onNextChannel();
                }
                break;
            case "prev":
                if (listener != null) {
                    listener.onPrevChannel();
                }
                break;
            default:
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultCtorMarker) {
            this();
        }
    }
}
