/*
 * Shows a screen where the user types a numeric redeem code of up to 12 digits, next to the device
 * ID, MAC address and labels chosen by the app language. onCreate fills the views from
 * AppPreferences, switches the layout between stacked and side by side by screen width, attaches
 * listeners to the keypad buttons and launches an account-info coroutine in scope. Hardware digit
 * keys reach inputCode through appendDigit, which calls refreshCodeDisplay to redraw it.
 * startCountdown sets isCountingDown, which blocks all digit entry while it is true. handler and
 * scope both run on the main thread and are cleared in onDestroy, so queued ticks and loaders end
 * with the activity.
 */
package uk.garralio.mytv.legacy.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import uk.garralio.mytv.legacy.R;
import unnamed.AccountInfoLoaderKt;
import unnamed.ActivityRunnable;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CoroutineUtils;
import unnamed.KeypadClickListener;
import unnamed.RedeemCodeTask;
import unnamed.TouchListener;

public final class RedeemCodeActivity extends Activity {
    public TextView codeDisplay;
    public TextView deviceIdText;
    public TextView macAddressText;
    public TextView statusText;
    public TextView subtitleText;
    public TextView messageText;
    public TextView appNameText;
    public TextView versionText;
    public TextView accountText;
    public TextView contactInfoText;
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * Typed code, empty until the first digit; appendDigit refuses to grow it past 12 characters,
     * and onKeyDown stops taking digits at that length.
     */
    public String inputCode = "";
    public int failedAttempts;
    public int countdownSeconds = 0;
    /**
     * While true, appendDigit ignores digits and onKeyDown handles only the Back key.
     */
    public boolean isCountingDown = false;
    public boolean isRedeeming;
    /**
     * Bound to the main looper, so posted countdown runnables can touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Main-thread scope with a SupervisorJob, so a failing child coroutine does not cancel the
     * others; onDestroy cancels the whole scope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);

        codeDisplay = (TextView) findViewById(R.id.code_display);
        deviceIdText = (TextView) findViewById(R.id.device_id_text);
        macAddressText = (TextView) findViewById(R.id.mac_address_text);
        statusText = (TextView) findViewById(R.id.status_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        messageText = (TextView) findViewById(R.id.message_text);
        appNameText = (TextView) findViewById(R.id.app_name_text);
        versionText = (TextView) findViewById(R.id.version_text);
        accountText = (TextView) findViewById(R.id.account_text);
        contactInfoText = (TextView) findViewById(R.id.contact_info_text);
        
        // "MyTV" is used both when the key is missing and when the stored value is null.
        String appName = AppPreferences.sp.getString("app_name", "MyTV");
        appNameText.setText(appName != null ? appName : "MyTV");

        // Device info title, localized by the selected or default language
        TextView deviceInfoTitle = (TextView) findViewById(R.id.device_info_title);
        // The null check keeps a layout without this view from failing here.
        if (deviceInfoTitle != null) {
            // The language is resolved in order: app_language, then default_language if that is
            // empty, then "zh-CN". Only "zh-TW" and "en" get their own text; any other value,
            // "zh-CN" included, gets the third literal. The delete and confirm buttons repeat the
            // same resolution.
            String language = AppPreferences.sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                language = AppPreferences.sp.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            deviceInfoTitle.setText(language.equals("zh-TW") ? "\u8a2d\u5099\u4fe1\u606f"
                    : language.equals("en") ? "Device Info" : "\u8bbe\u5907\u4fe1\u606f");
        }

        Button deleteButton = (Button) findViewById(R.id.btn_delete);
        if (deleteButton != null) {
            String language = AppPreferences.sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                language = AppPreferences.sp.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            deleteButton.setText(language.equals("zh-TW") ? "\u522a\u9664" : language.equals("en") ? "Delete" : "\u5220\u9664");
        }

        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            String language = AppPreferences.sp.getString("app_language", "");
            if (language == null) {
                language = "";
            }
            if (language.length() == 0) {
                language = AppPreferences.sp.getString("default_language", "zh-CN");
                if (language == null) {
                    language = "zh-CN";
                }
            }
            confirmButton.setText(language.equals("zh-TW") ? "\u78ba\u8a8d" : language.equals("en") ? "Confirm" : "\u786e\u8ba4");
        }

        // Same prompt that refreshCodeDisplay shows when inputCode is empty.
        codeDisplay.setText(AppUtils.localized("\u8bf7\u8f93\u5165\u6388\u6743\u7801", "\u8acb\u8f38\u5165\u6388\u6b0a\u78bc",
                "Enter redeem code"));
        
        String androidId = AppPreferences.sp.getString("android_id", "");
        // Shows at most the first 16 characters; a shorter ID is shown whole and a missing one as
        // empty.
        String deviceId = StringsKt.take(androidId != null ? androidId : "", 16);
        deviceIdText.setText(AppUtils.localized("设备ID: " + deviceId, "設備ID: " + deviceId, "Device ID: " + deviceId));
        
        String macAddress = CoroutineUtils.macAddress(this);
        // An empty MAC is shown as "-". macAddress must not return null, since length() is
        // called on it directly.
        macAddressText.setText(AppUtils.localized("MAC地址: " + (macAddress.length() > 0 ? macAddress : "-"), "MAC地址: " + (macAddress.length() > 0 ? macAddress : "-"), "MAC: " + (macAddress.length() > 0 ? macAddress : "-")));
        
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width in dp, e.g. 1080 px at density 2.0 gives 540 dp, which takes the stacked branch
        // below.
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        
        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.main_container);
        LinearLayout leftPanel = (LinearLayout) findViewById(R.id.left_panel);
        
        // Under 600 dp the panels stack vertically with no end margin. Otherwise they sit side by
        // side and the left panel gets a 24 dp end margin, e.g. 36 px at density 1.5.
        if (screenWidthDp < 600) {
            if (mainContainer != null) {
                mainContainer.setOrientation(LinearLayout.VERTICAL);
            }
            ViewGroup.LayoutParams layoutParams = leftPanel != null ? leftPanel.getLayoutParams() : null;
            LinearLayout.LayoutParams leftPanelParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            if (leftPanelParams != null) {
                leftPanelParams.setMarginEnd(0);
            }
            if (leftPanelParams != null) {
                // Both branches set the same 16 dp bottom margin; only the orientation and the end
                // margin differ.
                leftPanelParams.bottomMargin = (int)(16 * displayMetrics.density);
            }
            if (leftPanel != null) {
                leftPanel.setLayoutParams(leftPanelParams);
            }
        } else {
            if (mainContainer != null) {
                mainContainer.setOrientation(LinearLayout.HORIZONTAL);
            }
            ViewGroup.LayoutParams layoutParams = leftPanel != null ? leftPanel.getLayoutParams() : null;
            LinearLayout.LayoutParams leftPanelParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            if (leftPanelParams != null) {
                leftPanelParams.setMarginEnd((int)(24 * displayMetrics.density));
            }
            if (leftPanelParams != null) {
                leftPanelParams.bottomMargin = (int)(16 * displayMetrics.density);
            }
            if (leftPanel != null) {
                leftPanel.setLayoutParams(leftPanelParams);
            }
        }
        
        // Gives each of the 12 keypad buttons the same touch listener, skipping any the layout
        // does not contain.
        for (int btnId : new int[]{R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_delete, R.id.btn_confirm}) {
            Button btn = (Button) findViewById(btnId);
            if (btn != null) {
                btn.setOnTouchListener(new TouchListener(2));
            }
        }
        
        // view.post queues the task on the UI thread to run after the current onCreate work, once
        // the view is attached.
        findViewById(R.id.btn_5).post(new RedeemCodeTask(this, 0));
        
        Integer[] digitButtonIds = {
            R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9
        };
        
        ((Button) findViewById(R.id.btn_0)).setOnClickListener(new KeypadClickListener(this, 4));
        ((Button) findViewById(R.id.btn_1)).setOnClickListener(new KeypadClickListener(this, 7));
        ((Button) findViewById(R.id.btn_2)).setOnClickListener(new KeypadClickListener(this, 8));
        ((Button) findViewById(R.id.btn_3)).setOnClickListener(new KeypadClickListener(this, 9));
        ((Button) findViewById(R.id.btn_4)).setOnClickListener(new KeypadClickListener(this, 10));
        ((Button) findViewById(R.id.btn_5)).setOnClickListener(new KeypadClickListener(this, 11));
        ((Button) findViewById(R.id.btn_6)).setOnClickListener(new KeypadClickListener(this, 0));
        ((Button) findViewById(R.id.btn_7)).setOnClickListener(new KeypadClickListener(this, 1));
        ((Button) findViewById(R.id.btn_8)).setOnClickListener(new KeypadClickListener(this, 2));
        ((Button) findViewById(R.id.btn_9)).setOnClickListener(new KeypadClickListener(this, 3));
        
        ((Button) findViewById(R.id.btn_delete)).setOnClickListener(new KeypadClickListener(this, 5));
        
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new KeypadClickListener(this, 6));
        
        // The loader runs on the main dispatcher inside scope, so onDestroy cancelling the scope
        // stops it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, AccountInfoLoaderKt.AccountInfoLoader(this));
    }


    /**
     * Ignores the digit while locked or once 12 characters are stored, so a 13th press leaves e.g.
     * "123456789012" unchanged.
     */
    public final void appendDigit(String digit) {
        if (isCountingDown || inputCode.length() >= 12) return;
        inputCode += digit;
        refreshCodeDisplay();
    }

    /**
     * An empty code shows the localized prompt in grey (0xFF666666); otherwise the digits show in
     * white.
     */
    public final void refreshCodeDisplay() {
        codeDisplay.setText(inputCode.length() == 0
                ? AppUtils.localized("\u8bf7\u8f93\u5165\u6388\u6743\u7801", "\u8acb\u8f38\u5165\u6388\u6b0a\u78bc",
                "Enter redeem code") : inputCode);
        codeDisplay.setTextColor(inputCode.length() == 0 ? 0xFF666666 : 0xFFFFFFFF);
    }

    // Starts a 60-second lockout countdown shown in the message text
    public static final void startCountdown(RedeemCodeActivity activity) {
        // The flag is set before anything is posted, so digit input is blocked from this call
        // onward.
        activity.isCountingDown = true;
        activity.countdownSeconds = 60;
        activity.messageText.setText(AppUtils.countdownText(60));
        activity.messageText.setTextColor(0xFFF44336);
        // The first tick runs after 1000 ms on handler; onDestroy's removeCallbacksAndMessages
        // drops any tick still pending.
        activity.handler.postDelayed(new ActivityRunnable(11, activity), 1000L);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked or full, only Back is handled here and digit keys fall through to super.
        // Otherwise a digit key maps to its text by offset from KEYCODE_0, e.g. KEYCODE_7 (14)
        // minus KEYCODE_0 (7) gives "7".
        if (isCountingDown || inputCode.length() >= 12) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // finishAffinity exists from API 16; older devices close only this activity.
                if (Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                    return true;
                }
                finish();
                return true;
            }
        } else {
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                appendDigit(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (Build.VERSION.SDK_INT >= 16) {
                    finishAffinity();
                    return true;
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The scope is cancelled and pending posts removed so no loader or countdown touches views
        // after destruction.
        CoroutineScopeKt.cancel(scope, null);
        handler.removeCallbacksAndMessages(null);
    }
}
