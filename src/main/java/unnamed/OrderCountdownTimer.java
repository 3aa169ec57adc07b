/*
 * Turns the remaining time of a CountDownTimer into order-validity text on one TextView for a
 * PackageSelectActivity; nothing runs until start() is called. Ticks pick their wording from
 * AppPreferences.sp, which must be initialised first, while expiry wording comes from
 * LocaleText.select.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import uk.garralio.mytv.legacy.activities.PackageSelectActivity;

/**
 * Order window of 300000 ms (five minutes) ticking every 1000 ms. On finish it shows the expiry
 * text, dismisses payDialog and toasts.
 */
public final class OrderCountdownTimer extends CountDownTimer {
    public final PackageSelectActivity activity;
    public final TextView timerText;

    public OrderCountdownTimer(TextView textView, PackageSelectActivity packageSelectActivity) {
        super(300000L, 1000L);
        this.timerText = textView;
        this.activity = packageSelectActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        String text = LocaleText.select("订单已过期", "訂單已過期", "Order expired");
        TextView textView = this.timerText;
        textView.setText(text);
        PackageSelectActivity packageSelectActivity = this.activity;
        Dialog dialog = packageSelectActivity.payDialog;
        // payDialog is read when the timer ends, so a dialog set after construction is still
        // dismissed, and a null dialog only skips the dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Duration 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(packageSelectActivity, LocaleText.select("订单已过期", "訂單已過期", "Order expired"), 0).show();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        // Minutes are unpadded and seconds are padded to two digits. For 125400 ms, 125400 / 60000
        // = 2 and 5400 / 1000 = 5, so the text is 2:05.
        String str = j / 60000 + ":" + String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf((j % 60000) / 1000)}, 1));
        Intrinsics.checkNotNullExpressionValue(str, "time");
        String text = "订单有效期：".concat(str);
        String traditionalText = "訂單有效期：".concat(str);
        String englishText = "Expires: ".concat(str);
        TextView textView = this.timerText;
        String str2 = "";
        SharedPreferences sharedPreferences = AppPreferences.sp;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        // An empty or missing app_language falls back to default_language, then to zh-CN. Exact
        // matches of zh-TW and en pick the traditional and English texts, and anything else keeps
        // the simplified one.
        String string = sharedPreferences.getString("app_language", "");
        if (string != null) {
            str2 = string;
        }
        if (str2.length() == 0) {
            SharedPreferences sharedPreferences2 = AppPreferences.sp;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
            }
            str2 = sharedPreferences2.getString("default_language", "zh-CN");
            if (str2 == null) {
                str2 = "zh-CN";
            }
        }
        if (str2.equals("zh-TW")) {
            text = traditionalText;
        } else if (str2.equals("en")) {
            text = englishText;
        }
        textView.setText(text);
    }
}
