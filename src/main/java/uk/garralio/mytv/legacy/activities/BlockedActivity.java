/*
 * Shows a full-screen notice with a localized heading above a message, taken from the launching
 * intent's "blocked_message" extra or a built-in default, and swallows the back key so it cannot
 * dismiss the screen.
 */
package uk.garralio.mytv.legacy.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppPreferences;
import unnamed.LocaleText;

public final class BlockedActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("blocked_message");
        // The default text is used only when the extra is absent; an empty string passed as the
        // extra is shown as is.
        if (message == null) {
            message = LocaleText.localize(
                    "账户已被禁用\n请联系管理员解除禁用",
                    "賬戶已被禁用\n請聯繫管理員解除禁用",
                    "Account disabled\nContact admin");
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFF1A1A1A);
        layout.setPadding(48, 48, 48, 48);
        TextView tv = new TextView(this);
        // An empty or null "app_language" falls back to "default_language", then to "zh-CN"; for
        // example "" with default "en" gives "Unauthorized", and any unmatched code gives the
        // simplified heading.
        String lang = AppPreferences.prefs.getString("app_language", "");
        if (lang == null) lang = "";
        if (lang.isEmpty()) lang = AppPreferences.prefs.getString("default_language", "zh-CN");
        if (lang == null) lang = "zh-CN";
        tv.setText(lang.equals("zh-TW") ? "未授權" : lang.equals("en") ? "Unauthorized" : "未授权");
        tv.setTextColor(0xFFE53935);
        tv.setTextSize(28);
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        TextView msg = new TextView(this);
        msg.setText(message);
        msg.setTextColor(0xCCFFFFFF);
        msg.setTextSize(16);
        msg.setGravity(Gravity.CENTER);
        msg.setPadding(0, 32, 0, 0);
        layout.addView(msg);
        setContentView(layout);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the activity's default finish never runs; other keys
        // keep normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }
}
