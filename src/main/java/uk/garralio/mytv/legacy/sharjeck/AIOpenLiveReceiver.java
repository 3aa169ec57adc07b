/*
 * Receives one custom switch-channel broadcast and passes its channel_keyword and command extras,
 * as raw strings, to a single settable OnChannelSwitchListener. The keyword and command are not
 * parsed here.
 */
package uk.garralio.mytv.legacy.sharjeck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sharjeck AI语音直播控制广播接收器
 * 回调只传递字符串
 */
public final class AIOpenLiveReceiver extends BroadcastReceiver {

	private static final String TAG = "AIOpenLiveReceiver";

	public static final Companion Companion = new Companion(null);

	private OnChannelSwitchListener listener;

	/**
	 * 频道切换回调接口
	 */
	public interface OnChannelSwitchListener {
		/**
		 * 切换频道
		 *
		 * @param keyword 频道关键词
		 * @param command 命令
		 */
		void onSwitchChannel(String keyword, String command);
	}

	public final OnChannelSwitchListener getListener() {
		return listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null context, a null intent or any other action ends the call with no effect.
		if ((context != null && intent != null) && Intrinsics.areEqual(intent.getAction(), "uk.garralio.mytv.legacy.ACTION_SWITCH_CHANNEL")) {
			String keyword = intent.getStringExtra("channel_keyword");
			if (keyword == null) {
				keyword = "";
			}

			// A missing command becomes an empty string and is still passed on, so listeners must
			// accept an empty command together with a keyword.
			String command = intent.getStringExtra("command");
			if (command == null) {
				command = "";
			}

			// 仅在有 channel_keyword 时切换
			if (!keyword.isEmpty()) {
				// When no listener is set, the broadcast is dropped.
				if (listener != null) {
					listener.onSwitchChannel(keyword, command);
				}
			}
		}
	}

	public final void setListener(OnChannelSwitchListener listener) {
		this.listener = listener;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultCtorMarker) {
			this();
		}
	}
}
