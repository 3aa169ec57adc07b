/*
 * Singleton that links the app to an external voice assistant found under one of two package
 * names, com.peasun.aispeech or the fallback com.peasun.aispeechgl. registerToSharjeck starts the
 * assistant's registration service with this app's package name and category 4, and tries the
 * second package when the first fails. registerReceiver listens for the assistant's requests to
 * register again, and registerLiveReceiver installs the receiver that turns switch-channel
 * broadcasts into callbacks. Each register method returns a new receiver, which the caller must
 * keep and later pass to the matching unregister method.
 */
package uk.garralio.mytv.legacy.sharjeck;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ReceiverCompat;

/**
 * Sharjeck AI语音集成工具类
 */
public final class AIOpenUtils {

	private static final String TAG = "AIOpenUtils";

	public static final AIOpenUtils INSTANCE = new AIOpenUtils();

	// AI语音命令关键词列表
	private static final String[] keywords = {
			"上一个台", "下一个台", "上一个频道", "下一个频道",
			"换台", "切换频道", "换个台", "切台",
			"上一台", "下一台", "切换到1台", "切换到2台",
			"切换到3台", "切换到4台", "切换到5台", "切换到6台",
			"切换到7台", "切换到8台", "切换到9台", "切换到10台",
			"第1台", "第2台", "第3台", "第4台", "第5台",
			"第6台", "第7台", "第8台", "第9台", "第10台",
			"播放CCTV1", "播放CCTV2", "播放CCTV3", "播放CCTV4", "播放CCTV5",
			"播放央视一套", "播放央视新闻", "播放湖南卫视", "播放浙江卫视",
			"看CCTV1", "看CCTV2", "看央视一套", "看湖南卫视",
			"切到CCTV1", "切到央视一套", "切到湖南卫视",
			"上一条线路", "下一条线路", "换条线路", "切换线路",
			"线路1", "线路2", "线路3", "线路4", "线路5",
			"第1条线路", "第2条线路", "第3条线路",
			"打开设置", "进入设置", "设置", "打开频道列表",
			"显示频道", "频道列表", "返回", "退出", "关闭"
	};

	private AIOpenUtils() {
	}

	/**
	 * 初始化AI语音集成
	 */
	public final void initialize(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		registerToSharjeck(context);
	}

	/**
	 * 检查是否安装了Sharjeck AI语音助手
	 */
	public final boolean isSharjeckInstalled(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// The flag starts as true and is cleared only when both lookups fail. getPackageInfo
		// throws NameNotFoundException for a package that is not installed, so the result is true
		// if either package is installed; the primary package is checked first.
		boolean isSharjeckInstalled = true;
		try {
			context.getPackageManager().getPackageInfo("com.peasun.aispeech", 0);
		} catch (Exception e) {
			try {
				context.getPackageManager().getPackageInfo("com.peasun.aispeechgl", 0);
			} catch (Exception e2) {
				isSharjeckInstalled = false;
			}
		}
		return isSharjeckInstalled;
	}

	/**
	 * Each call creates a new receiver and does not keep it, so repeated calls register separate
	 * receivers that each get the broadcast. The returned instance is the caller's handle for
	 * setListener and unregisterLiveReceiver.
	 */
	public final AIOpenLiveReceiver registerLiveReceiver(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		AIOpenLiveReceiver receiver = new AIOpenLiveReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("uk.garralio.mytv.legacy.ACTION_SWITCH_CHANNEL");
		// From API 33 on, registration goes through ReceiverCompat.registerLive; older releases
		// use the plain two-argument registerReceiver.
		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverCompat.registerLive(context, receiver, intentFilter);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}
		return receiver;
	}

	public final void registerLiveTvApp(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		registerToSharjeck(context);
	}

	public final AIOpenReceiver registerLiveTvReceiver(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Delegates unchanged to registerReceiver.
		return registerReceiver(context);
	}

	public final AIOpenReceiver registerReceiver(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		AIOpenReceiver receiver = new AIOpenReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.peasun.aispeech.action.app.register.require");
		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverCompat.registerApp(context, receiver, intentFilter);
		} else {
			context.registerReceiver(receiver, intentFilter);
		}
		return receiver;
	}

	/**
	 * 注册本应用到Sharjeck AI语音助手
	 * 启动Sharjeck的注册服务，传递本应用包名和类别
	 */
	public final void registerToSharjeck(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		try {
			Intent intent = new Intent();
			intent.setAction("com.peasun.aispeech.action.app.register");
			Bundle bundle = new Bundle();
			bundle.putString("package_name", context.getPackageName());
			bundle.putLong("category", 4L);
			intent.putExtras(bundle);
			// The primary package is tried first; tryRegisterToSharjeckGL sends the same request
			// to the alternate package.
			intent.setPackage("com.peasun.aispeech");
			// startService answers null when the package has no such service (not installed); the
			// other package is tried then, as when it throws.
			if (context.startService(intent) == null) {
				tryRegisterToSharjeckGL(context);
			}
			context.getPackageName();
		} catch (Exception e) {
			e.getMessage();
			// Any exception from building the intent or starting the service, such as the platform
			// refusing to start it, also falls back to the alternate package.
			tryRegisterToSharjeckGL(context);
		}
	}

	/**
	 * 尝试注册到Sharjeck GL版本（备用方案）
	 */
	private final void tryRegisterToSharjeckGL(Context context) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.peasun.aispeech.action.app.register");
			Bundle bundle = new Bundle();
			bundle.putString("package_name", context.getPackageName());
			bundle.putLong("category", 4L);
			intent.putExtras(bundle);
			intent.setPackage("com.peasun.aispeechgl");
			// The result is not checked, so if the alternate package is also absent, registration
			// does not happen and nothing is reported.
			context.startService(intent);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * 注销直播控制接收器
	 */
	public final void unregisterLiveReceiver(Context context, AIOpenLiveReceiver receiver) {
		Intrinsics.checkNotNullParameter(context, "context");
		// A null receiver does nothing. unregisterReceiver throws IllegalArgumentException for a
		// receiver that is not registered, so unregistering twice is caught and ignored.
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	/**
	 * 注销注册请求接收器
	 */
	public final void unregisterReceiver(Context context, AIOpenReceiver receiver) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Same handling as unregisterLiveReceiver, applied to the receiver returned by
		// registerReceiver.
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}
}
