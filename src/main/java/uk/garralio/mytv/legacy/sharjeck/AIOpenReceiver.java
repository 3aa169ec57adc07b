/*
 * Answers the assistant's registration-request broadcast by registering this app again through
 * AIOpenUtils. This happens only when the request carries a category extra of exactly 4, the same
 * value that registerToSharjeck sends.
 */
package uk.garralio.mytv.legacy.sharjeck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * AI语音注册广播接收器
 * 处理Sharjeck的应用注册请求
 */
public final class AIOpenReceiver extends BroadcastReceiver {

	private static final String TAG = "AIOpenReceiver";

	public static final Companion Companion = new Companion(null);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}

		String action = intent.getAction();
		Bundle extras = intent.getExtras();

		if (TextUtils.isEmpty(action)) {
			return;
		}

		if (Intrinsics.areEqual(action, "com.peasun.aispeech.action.app.register.require")) {
			// getLong returns -1 when category is absent, so such requests are ignored, as are
			// requests with any other category.
			if (extras != null && extras.getLong("category", -1L) == 4L) {
				AIOpenUtils.INSTANCE.registerLiveTvApp(context);
			}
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
