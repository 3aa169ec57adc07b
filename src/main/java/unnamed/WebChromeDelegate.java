/*
 * Browser chrome client whose kind picks the behaviour. Kind 1 replaces the default video poster,
 * kind 0 swallows console messages, and the other callbacks fall back to the base class.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import kotlin.jvm.internal.Intrinsics;

public final class WebChromeDelegate extends WebChromeClient {
	public final int kind;

	public WebChromeDelegate(int i) {
		this.kind = i;
	}

	@Override // com.tencent.smtt.sdk.WebChromeClient
	public final Bitmap getDefaultVideoPoster() {
		switch (this.kind) {
			case 1:
				// A 1x1 bitmap replaces the default video poster.
				Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
				return bitmap;
			default:
				return super.getDefaultVideoPoster();
		}
	}

	@Override // com.tencent.smtt.sdk.WebChromeClient
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		switch (this.kind) {
			case 0:
				// The message text, line number and source are read but their values are
				// discarded. Returning true reports the message as handled.
				if (consoleMessage != null) {
					consoleMessage.message();
					consoleMessage.lineNumber();
					consoleMessage.sourceId();
				}
				return true;
			default:
				return super.onConsoleMessage(consoleMessage);
		}
	}
}
