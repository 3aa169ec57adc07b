/*
 * Shows a horizontally scrolling row of package cards, built for a D-pad, and walks the buyer
 * through paying for one. onCreate binds the views, shows the device id and launches
 * LoadPackagesCoroutine on the activity's main-thread scope. populatePackages builds one focusable
 * card per package and links left and right focus between the cards. DPAD_CENTER or ENTER on a
 * focused card opens showPayTypeDialog, which offers only the payment types in packagesResult and
 * records purchaseIndex. showQrPayDialog and showWebPayDialog each replace payDialog and restart
 * the order countdown, and onPaymentSuccess marks the card at purchaseIndex as bought. onDestroy
 * cancels the scope, timer, job, dialogs and pending handler posts.
 */
package uk.garralio.mytv.legacy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.data.PackagesResult;
import uk.garralio.mytv.legacy.data.PayType;

import unnamed.AppPreferences;
import unnamed.BackClickListener;
import unnamed.BackFocusListener;
import unnamed.FocusChangeListener;
import unnamed.InstallResultRunnable;
import unnamed.LoadPackagesCoroutineKt;
import unnamed.LocaleText;
import unnamed.OrderCountdownTimer;
import unnamed.PackageClickListener;
import unnamed.QrCodeLoaderKt;
import unnamed.QrDismissListener;
import unnamed.TextFormat;
import unnamed.WebPayDismissListener;
import unnamed.WebPayViewClient;

public final class PackageSelectActivity extends Activity {
   /**
    * Runs on the main dispatcher under a SupervisorJob, so one failed child coroutine does not
    * cancel its siblings; onDestroy cancels the whole scope, which stops the package loader and
    * any QR loader.
    */
   public final CoroutineScope scope;
   public TextView btnBack;
   public TextView tvDeviceId;
   public TextView tvRemainingDays;
   public HorizontalScrollView scrollView;
   public LinearLayout packageContainer;
   public Dialog payDialog;
   public Dialog payTypeDialog;
   public PackagesResult packagesResult;
   /**
    * Read by onKeyDown to choose the package for DPAD_CENTER or ENTER; it is read through
    * getOrNull, so an out-of-range value opens nothing.
    */
   public int selectedIndex;
   /**
    * Only one order countdown is kept: each pay dialog cancels the previous timer before starting
    * a new OrderCountdownTimer, and onDestroy cancels the last one.
    */
   public CountDownTimer countDownTimer;
   /**
    * Bound to the main looper, so posted runnables run on the UI thread; onPaymentSuccess posts
    * here and onDestroy clears every pending post.
    */
   public final Handler mainHandler;
   /**
    * Card views in the order of the list given to populatePackages; onPaymentSuccess indexes it
    * with purchaseIndex, which comes from packagesResult, so both lists must be in the same order.
    */
   public final ArrayList<View> itemViews;
   /**
    * -1 means no card is being bought; showPayTypeDialog sets it from indexOf, which also yields
    * -1 when the package is not in packagesResult.
    */
   public int purchaseIndex;
   public static final int DEFAULT_INDEX = 0;
   public Job job;

   public PackageSelectActivity() {
      CoroutineDispatcher dispatcher = Dispatchers.getDefault();
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
      this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(parentJob));
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.itemViews = new ArrayList<>();
      // Starting at -1 makes onPaymentSuccess mark no card until showPayTypeDialog has chosen one.
      this.purchaseIndex = -1;
   }

   /**
    * Rebuilds the card row from scratch by removing old cards and clearing itemViews, so a second
    * call leaves no stale cards or focus links. It needs onCreate to have bound packageContainer
    * first, and every element must be a Package or the cast fails.
    */
   public static final void populatePackages(PackageSelectActivity activity, List packages) {
      LinearLayout container = activity.packageContainer;
      container.removeAllViews();
      ArrayList<View> itemViews = activity.itemViews;
      itemViews.clear();
      LayoutInflater inflater = LayoutInflater.from(activity);
      Iterator iterator = packages.iterator();
      int index = 0;
      while (iterator.hasNext()) {
         Object item = iterator.next();
         int nextIndex = index + 1;
         // Guards against the counter wrapping past Integer.MAX_VALUE; throwIndexOverflow throws,
         // so the loop ends there.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         uk.garralio.mytv.legacy.data.Package pkg = (uk.garralio.mytv.legacy.data.Package) item;
         // The container is passed only to get matching layout params; attachToRoot is false, so
         // the card is added by hand once its id is set.
         View view = inflater.inflate(R.layout.item_package_card, activity.packageContainer, false);
         TextView nameText = view.findViewById(R.id.card_name);
         nameText.setText(pkg.getName());
         TextView descText = view.findViewById(R.id.card_description);
         String description = pkg.getDescription();
         if (description == null) {
            description = "";
         }

         descText.setText(description);
         String rawDescription = pkg.getDescription();
         // A null or empty description is hidden (GONE) rather than left as a blank line.
         descText.setVisibility(rawDescription != null && rawDescription.length() != 0 ? View.VISIBLE : View.GONE);
         TextView daysText = view.findViewById(R.id.card_days);
         int days = pkg.getDays();
         // The day count goes into all three variants; for example, days 30 gives the English
         // variant "Valid: 30 days".
         daysText.setText(LocaleText.pick(TextFormat.concatWithNumber(days, "\u4f7f\u7528\u671f\u9650\uff1a", " \u5929"),
               TextFormat.concatWithNumber(days, "\u4f7f\u7528\u671f\u9650\uff1a", " \u5929"), "Valid: " + days + " days"));
         TextView priceText = view.findViewById(R.id.card_price);
         priceText.setText("\u00a5" + pkg.getPrice());
         TextView originalPriceText = view.findViewById(R.id.card_original_price);
         String originalPrice = pkg.getOriginalPrice();
         // The struck-through original price appears only when it is non-empty and
         // Intrinsics.areEqual(originalPrice, price) is false. Otherwise the view is removed from the layout.
         if (originalPrice != null && originalPrice.length() != 0 && !Intrinsics.areEqual(pkg.getOriginalPrice(), pkg.getPrice())) {
            String price = pkg.getOriginalPrice();
            originalPriceText.setText(LocaleText.pick("\u539f\u4ef7\uff1a\u00a5".concat(price),
                  "\u539f\u50f9\uff1a\u00a5".concat(price), "Original: \u00a5".concat(price)));
            // strike through the original price
            originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.setVisibility(View.VISIBLE);
         } else {
            originalPriceText.setVisibility(View.GONE);
         }

         LinearLayout featuresContainer = view.findViewById(R.id.card_features);
         featuresContainer.removeAllViews();
         // A package with no features still gets two default rows, so every card shows at least
         // one feature row.
         List<String> features = !pkg.getFeatures().isEmpty() ? pkg.getFeatures()
               : CollectionsKt.listOf(new String[]{LocaleText.pick("\u5168\u90e8\u9891\u9053\u89e3\u9501",
               "\u5168\u90e8\u983b\u9053\u89e3\u9396", "All channels unlocked"),
               LocaleText.pick("\u9ad8\u6e05\u753b\u8d28\u64ad\u653e", "\u9ad8\u6e05\u756b\u8cea\u64ad\u653e", "HD playback")});
         for (String feature : features) {
            LinearLayout featureRow = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 8 dp is converted to pixels using the screen density, and the cast drops fractions:
            // at density 2.0 the margin is 16 px, while at 1.33 it is 10.64, which becomes 10.
            float spacingDp = 8;
            params.bottomMargin = (int) (featureRow.getResources().getDisplayMetrics().density * spacingDp);
            featureRow.setLayoutParams(params);
            featureRow.setOrientation(LinearLayout.HORIZONTAL);
            featureRow.setGravity(Gravity.CENTER_VERTICAL);
            TextView checkMark = new TextView(activity);
            checkMark.setText("\u2713");
            // Same colour int as the purchased-button background set in onPaymentSuccess.
            checkMark.setTextColor(-11751600);
            checkMark.setTextSize(14.0F);
            int marginEnd = (int) (spacingDp * checkMark.getResources().getDisplayMetrics().density);
            ViewGroup.MarginLayoutParams margins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            margins.setMargins(0, 0, marginEnd, 0);
            checkMark.setLayoutParams(margins);
            TextView featureText = new TextView(activity);
            featureText.setText(feature);
            featureText.setTextColor(-3355444);
            featureText.setTextSize(14.0F);
            featureRow.addView(checkMark);
            featureRow.addView(featureText);
            featuresContainer.addView(featureRow);
         }

         view.setFocusable(true);
         view.setFocusableInTouchMode(true);
         // The focus listener gets the card's position; cards pass 3 to PackageClickListener,
         // while the pay-type buttons in showPayTypeDialog pass 0, 1 and 2.
         view.setOnFocusChangeListener(new FocusChangeListener(activity, index, 0));
         view.setOnClickListener(new PackageClickListener(activity, pkg, 3));
         // The left link uses the previous card's id, which was generated on the previous pass.
         // This card's own id is generated just below, so right links cannot be set until every
         // card has an id.
         if (index > 0) {
            view.setNextFocusLeftId(itemViews.get(index - 1).getId());
         }

         // Each card gets its own generated id so that the focus links can point at it.
         view.setId(View.generateViewId());
         activity.packageContainer.addView(view);
         itemViews.add(view);
         index = nextIndex;
      }

      // Right links are set after the loop because a card's right neighbour has no id until its
      // own pass. With 3 cards, card 0 points to 1 and card 1 to 2, and the last card gets none;
      // with 0 or 1 card, last is -1 or 0 and the loop does nothing.
      int last = itemViews.size() - 1;
      int position = 0;
      while (position < last) {
         View itemView = itemViews.get(position);
         position++;
         itemView.setNextFocusRightId(itemViews.get(position).getId());
      }

      // The first card takes focus so the D-pad starts on the row; an empty list leaves focus
      // where it was.
      if (!itemViews.isEmpty()) {
         itemViews.get(0).requestFocus();
      }

   }

   /**
    * Closes the pay dialog, announces success and locks the bought card. The bounds check skips
    * marking when purchaseIndex is -1 or the row was rebuilt shorter after the pay-type dialog
    * opened.
    */
   public static final void onPaymentSuccess(PackageSelectActivity activity) {
      Dialog payDialog = activity.payDialog;
      if (payDialog != null) {
         payDialog.dismiss();
      }

      // A duration of 1 is Toast.LENGTH_LONG.
      Toast.makeText(activity, LocaleText.pick("\ud83c\udf89 \u652f\u4ed8\u6210\u529f\uff0c\u4f1a\u5458\u5df2\u5f00\u901a\uff01",
            "\ud83c\udf89 \u652f\u4ed8\u6210\u529f\uff0c\u6703\u54e1\u5df2\u958b\u901a\uff01",
            "\ud83c\udf89 Payment success, VIP activated!"), 1).show();
      int purchaseIndex = activity.purchaseIndex;
      if (purchaseIndex >= 0) {
         ArrayList<View> itemViews = activity.itemViews;
         if (purchaseIndex < itemViews.size()) {
            View itemView = itemViews.get(purchaseIndex);
            TextView buyButton = itemView.findViewById(R.id.card_buy_button);
            buyButton.setText("\u2705 " + LocaleText.pick("\u5df2\u8d2d\u4e70", "\u5df2\u8cfc\u8cb7", "Purchased"));
            buyButton.setBackgroundColor(-11751600);
            buyButton.setEnabled(false);
            // The card itself also stops being clickable and focusable, so neither touch nor the
            // D-pad can reach it again, and onKeyDown's focus test can no longer match it.
            itemView.setClickable(false);
            itemView.setFocusable(false);
         }
      }

      // InstallResultRunnable runs 2 s later on the main thread; if the activity is destroyed
      // first, removeCallbacksAndMessages in onDestroy drops it.
      activity.mainHandler.postDelayed(new InstallResultRunnable(9, activity), 2000L);
   }

   /**
    * Shows the order as a QR code. All three pay-type buttons and the alipay button's parent are
    * hidden because the type is already chosen. qrContent goes to QrCodeLoader on the activity
    * scope, and price is shown exactly as passed, not read from pkg.
    */
   public static final void showQrPayDialog(PackageSelectActivity activity, uk.garralio.mytv.legacy.data.Package pkg, String qrContent, String orderNo, String price) {
      View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_pay, null);
      ((TextView) dialogView.findViewById(R.id.dialog_title))
            .setText(LocaleText.pick("\u626b\u7801\u652f\u4ed8", "\u6383\u78bc\u652f\u4ed8", "Scan to Pay"));
      ((TextView) dialogView.findViewById(R.id.dialog_name)).setText(pkg.getName() + " - " + pkg.getDays() + "\u5929");
      ((TextView) dialogView.findViewById(R.id.dialog_price)).setText("\uffe5" + price);
      ((TextView) dialogView.findViewById(R.id.dialog_order_no))
            .setText(LocaleText.pick("\u8ba2\u5355\u53f7\uff1a", "\u8a02\u55ae\u865f\uff1a", "Order: ") + orderNo);
      ImageView ivQrCode = dialogView.findViewById(R.id.qr_code);
      View progressBar = dialogView.findViewById(R.id.pay_progress);
      View errorView = dialogView.findViewById(R.id.qr_error);
      TextView countdownText = dialogView.findViewById(R.id.dialog_countdown);
      View alipayButton = dialogView.findViewById(R.id.pay_button_alipay);
      // findViewById returns null when the layout lacks that id, hence each null check.
      if (alipayButton != null) {
         alipayButton.setVisibility(View.GONE);
      }

      View wechatButton = dialogView.findViewById(R.id.pay_button_wechat);
      if (wechatButton != null) {
         wechatButton.setVisibility(View.GONE);
      }

      View qqButton = dialogView.findViewById(R.id.pay_button_qqpay);
      if (qqButton != null) {
         qqButton.setVisibility(View.GONE);
      }

      // Looks up the alipay button again so that its whole container is hidden, not just the
      // buttons.
      View buttonForParent = dialogView.findViewById(R.id.pay_button_alipay);
      if (buttonForParent != null) {
         ViewParent parent = buttonForParent.getParent();
         if (parent != null && parent instanceof View) {
            ((View) parent).setVisibility(View.GONE);
         }
      }

      // The loader gets the progress, error and QR image views together with qrContent, and it
      // runs on the scope's main dispatcher.
      BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            QrCodeLoaderKt.QrCodeLoader(progressBar, errorView, ivQrCode, dialogView, qrContent));
      // The running timer is cancelled before a new one starts, so only one OrderCountdownTimer is
      // live.
      CountDownTimer countDownTimer = activity.countDownTimer;
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }

      activity.countDownTimer = new OrderCountdownTimer(countdownText, activity).start();
      // Any earlier pay dialog is dismissed before the new one is stored, so payDialog refers to
      // the one on screen; dismissing it also runs that dialog's own dismiss listener.
      Dialog payDialog = activity.payDialog;
      if (payDialog != null) {
         payDialog.dismiss();
      }

      Dialog dialog = new Dialog(activity, R.style.PayDialog);
      activity.payDialog = dialog;
      dialog.setContentView(dialogView);
      dialog.setCancelable(true);
      dialog.setOnDismissListener(new QrDismissListener(activity));
      dialog.show();
      // The window is sized after show() to 70% of the screen width and 92% of its height,
      // truncated; for example, 1920 × 1080 gives 1344 × 993.
      Window window = dialog.getWindow();
      if (window != null) {
         // A transparent background and zero decor padding let the layout's own background fill
         // the sized window.
         window.setBackgroundDrawableResource(android.R.color.transparent);
         window.getDecorView().setPadding(0, 0, 0, 0);
         DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
         double width = displayMetrics.widthPixels;
         double height = displayMetrics.heightPixels;
         window.setLayout((int) (width * 0.7), (int) (height * 0.92));
      }

   }

   /**
    * Same flow as showQrPayDialog, but the order is paid inside a WebView that loads paymentUrl;
    * the WebView is also handed to WebPayDismissListener.
    */
   public static final void showWebPayDialog(PackageSelectActivity activity, uk.garralio.mytv.legacy.data.Package pkg, String paymentUrl, String orderNo, String price) {
      View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_web_pay, null);
      ((TextView) dialogView.findViewById(R.id.dialog_title))
            .setText(pkg.getName() + " - "
            + LocaleText.pick("\u626b\u7801\u652f\u4ed8", "\u6383\u78bc\u652f\u4ed8", "Scan to Pay"));
      ((TextView) dialogView.findViewById(R.id.web_pay_price)).setText("\uffe5" + price);
      ((TextView) dialogView.findViewById(R.id.dialog_order_no))
            .setText(LocaleText.pick("\u8ba2\u5355\u53f7\uff1a", "\u8a02\u55ae\u865f\uff1a", "Order: ") + orderNo);
      WebView webView = dialogView.findViewById(R.id.web_pay_page);
      View progressBar = dialogView.findViewById(R.id.pay_progress);
      TextView countdownText = dialogView.findViewById(R.id.dialog_countdown);
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      // Wide viewport with overview mode fits the page to the dialog's width, and zoom works by
      // gesture while the on-screen zoom buttons stay hidden.
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      settings.setSupportZoom(true);
      // setMixedContentMode exists only from API 21, so older devices skip it.
      if (Build.VERSION.SDK_INT >= 21) {
         // The payment page loads no plain-HTTP content.
         settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      }

      // A fixed mobile browser user-agent replaces the default WebView agent, so the page sees a
      // phone browser.
      settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36");
      webView.setWebViewClient(new WebPayViewClient(progressBar));
      webView.setWebChromeClient(new WebChromeClient());
      webView.loadUrl(paymentUrl);
      CountDownTimer countDownTimer = activity.countDownTimer;
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }

      activity.countDownTimer = new OrderCountdownTimer(countdownText, activity).start();
      Dialog payDialog = activity.payDialog;
      if (payDialog != null) {
         payDialog.dismiss();
      }

      // Replaces payDialog and is sized just like the QR dialog.
      Dialog dialog = new Dialog(activity, R.style.PayDialog);
      activity.payDialog = dialog;
      dialog.setContentView(dialogView);
      dialog.setCancelable(true);
      dialog.setOnDismissListener(new WebPayDismissListener(activity, webView));
      dialog.show();
      Window window = dialog.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(android.R.color.transparent);
         window.getDecorView().setPadding(0, 0, 0, 0);
         DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
         double width = displayMetrics.widthPixels;
         double height = displayMetrics.heightPixels;
         window.setLayout((int) (width * 0.7), (int) (height * 0.92));
      }

   }

   /**
    * Records which package is being bought, then offers only the pay types listed in
    * packagesResult. purchaseIndex is set before any check, so it is updated even when no dialog
    * opens. When packagesResult or its pay types are null nothing is shown, and an empty list
    * shows a toast instead.
    */
   public final void showPayTypeDialog(uk.garralio.mytv.legacy.data.Package pkg) {
      PackagesResult result = this.packagesResult;
      List<uk.garralio.mytv.legacy.data.Package> packages;
      int index;
      if (result != null && (packages = result.getPackages()) != null) {
         // indexOf compares with equals and returns the first match, so duplicate packages resolve
         // to the earliest position.
         index = packages.indexOf(pkg);
      } else {
         index = -1;
      }

      this.purchaseIndex = index;
      PackagesResult currentResult = this.packagesResult;
      if (currentResult != null) {
         List<PayType> payTypes = currentResult.getPayTypes();
         if (payTypes != null) {
            if (payTypes.isEmpty()) {
               // The language falls back from app_language to default_language and then to zh-CN,
               // moving on whenever the stored value is null or empty.
               SharedPreferences prefs = AppPreferences.sp;
               String usableLanguage = "";
               String appLanguage = prefs.getString("app_language", "");
               if (appLanguage != null) {
                  usableLanguage = appLanguage;
               }

               if (usableLanguage.length() == 0) {
                  usableLanguage = AppPreferences.sp.getString("default_language", "zh-CN");
                  if (usableLanguage == null) {
                     usableLanguage = "zh-CN";
                  }
               }

               // Only exact codes match: zh-TW gets the first message and en the English one,
               // while anything else, such as zh-CN or en-US, gets the third.
               String msg;
               if (usableLanguage.equals("zh-TW")) {
                  msg = "\u66ab\u7121\u53ef\u7528\u652f\u4ed8\u65b9\u5f0f";
               } else if (usableLanguage.equals("en")) {
                  msg = "No payment methods";
               } else {
                  msg = "\u6682\u65e0\u53ef\u7528\u652f\u4ed8\u65b9\u5f0f";
               }

               Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
               return;
            }

            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_type, null);
            ((TextView) dialogView.findViewById(R.id.dialog_name)).setText(pkg.getName() + " - " + pkg.getDays() + "\u5929");
            ((TextView) dialogView.findViewById(R.id.dialog_price)).setText("\uffe5" + pkg.getPrice());
            TextView alipayButton = dialogView.findViewById(R.id.pay_button_alipay);
            TextView wechatButton = dialogView.findViewById(R.id.pay_button_wechat);
            TextView qqButton = dialogView.findViewById(R.id.pay_button_qqpay);
            boolean hasAlipay = false;
            // Each scan stops at its first match, so repeated entries change nothing, and types
            // other than alipay, wechat and qqpay are ignored.
            for (PayType payType : payTypes) {
               if (Intrinsics.areEqual(payType.getType(), "alipay")) {
                  hasAlipay = true;
                  break;
               }
            }

            boolean hasWechat = false;
            for (PayType payType : payTypes) {
               if (Intrinsics.areEqual(payType.getType(), "wechat")) {
                  hasWechat = true;
                  break;
               }
            }

            boolean hasQQ = false;
            for (PayType payType : payTypes) {
               if (Intrinsics.areEqual(payType.getType(), "qqpay")) {
                  hasQQ = true;
                  break;
               }
            }

            alipayButton.setVisibility(hasAlipay ? View.VISIBLE : View.GONE);
            wechatButton.setVisibility(hasWechat ? View.VISIBLE : View.GONE);
            qqButton.setVisibility(hasQQ ? View.VISIBLE : View.GONE);
            // Visible buttons are kept in the fixed order alipay, wechat, qqpay, so focus links
            // can skip the hidden ones.
            List<TextView> enabledButtons = new ArrayList<>();
            if (hasAlipay) {
               enabledButtons.add(alipayButton);
            }

            if (hasWechat) {
               enabledButtons.add(wechatButton);
            }

            if (hasQQ) {
               enabledButtons.add(qqButton);
            }

            int size = enabledButtons.size();
            // Each visible button links up to the one before it and down to the one after it. For
            // example, with only alipay and qqpay, alipay's down goes to qqpay and qqpay's up goes
            // to alipay, skipping the hidden wechat button.
            for (int i = 0; i < size; ++i) {
               if (i > 0) {
                  enabledButtons.get(i).setNextFocusUpId(enabledButtons.get(i - 1).getId());
               }

               if (i < enabledButtons.size() - 1) {
                  enabledButtons.get(i).setNextFocusDownId(enabledButtons.get(i + 1).getId());
               }
            }

            // Only one pay-type dialog is kept; the old one is dismissed before the field is
            // replaced.
            Dialog oldDialog = this.payTypeDialog;
            if (oldDialog != null) {
               oldDialog.dismiss();
            }

            Dialog dialog = new Dialog(this, R.style.PayDialog);
            this.payTypeDialog = dialog;
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
               window.setBackgroundDrawableResource(android.R.color.transparent);
               window.getDecorView().setPadding(0, 0, 0, 0);
               // Unlike the pay dialogs, this one wraps its content instead of taking a share of
               // the screen.
               window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }

            // Listeners go on all three buttons, but a GONE view cannot be clicked or focused, so
            // only the listed types can be chosen.
            alipayButton.setOnClickListener(new PackageClickListener(this, pkg, 0));
            wechatButton.setOnClickListener(new PackageClickListener(this, pkg, 1));
            qqButton.setOnClickListener(new PackageClickListener(this, pkg, 2));
            // enabledButtons can still be empty when none of the listed types is one of the three
            // known ones; focus is then left alone.
            if (!enabledButtons.isEmpty()) {
               enabledButtons.get(0).requestFocus();
            }
         }
      }
   }

   /**
    * Binds the views before anything uses them; packageContainer must be set here before
    * populatePackages can run.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_package_select);
      this.btnBack = this.findViewById(R.id.back_button);
      this.tvDeviceId = this.findViewById(R.id.pay_device_id);
      this.tvRemainingDays = this.findViewById(R.id.pay_remaining_days);
      this.scrollView = this.findViewById(R.id.package_scroll);
      this.packageContainer = this.findViewById(R.id.package_container);
      this.btnBack.setOnClickListener(new BackClickListener(2, this));
      this.btnBack.setOnFocusChangeListener(new BackFocusListener());
      SharedPreferences prefs = AppPreferences.sp;
      String androidId = prefs.getString("android_id", "");
      // Shows at most the first 16 characters of the stored android_id, and an empty string when
      // none is stored.
      this.tvDeviceId.setText(StringsKt.take(androidId != null ? androidId : "", 16));
      this.tvRemainingDays.setText("--");
      // Package loading runs on the activity scope, so onDestroy cancels it if the screen closes
      // first.
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            LoadPackagesCoroutineKt.LoadPackagesCoroutine(this));
   }

   /**
    * Stops everything that could still touch this activity once it is gone: coroutines, the
    * countdown, job, both dialogs and the runnable posted by onPaymentSuccess.
    */
   @Override
   public final void onDestroy() {
      super.onDestroy();
      CoroutineScopeKt.cancel(this.scope, null);
      CountDownTimer timer = this.countDownTimer;
      if (timer != null) {
         timer.cancel();
      }

      Job currentJob = this.job;
      if (currentJob != null) {
         currentJob.cancel((CancellationException) null);
      }

      // Dismissing the dialogs here keeps their windows from outliving the activity's window.
      Dialog dialog = this.payDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      dialog = this.payTypeDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      // A null token removes every pending callback and message on this handler.
      this.mainHandler.removeCallbacksAndMessages(null);
   }

   /**
    * Back closes a showing pay dialog first and otherwise finishes the activity; both cases
    * consume the key. Centre and Enter open the pay-type dialog only when a package card has focus
    * and selectedIndex names a package, and every other key gets the default handling.
    */
   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode != KeyEvent.KEYCODE_BACK) {
         if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            View currentFocus = this.getCurrentFocus();
            // The contains check keeps the back button and any other focused view from starting a
            // purchase.
            if (currentFocus != null && this.itemViews.contains(currentFocus)) {
               PackagesResult result = this.packagesResult;
               List<uk.garralio.mytv.legacy.data.Package> packages;
               uk.garralio.mytv.legacy.data.Package pkg;
               if (result != null && (packages = result.getPackages()) != null) {
                  // getOrNull returns null for an index outside the list, so the key then falls
                  // through to super.
                  pkg = CollectionsKt.getOrNull(packages, this.selectedIndex);
               } else {
                  pkg = null;
               }

               if (pkg != null) {
                  this.showPayTypeDialog(pkg);
                  return true;
               }
            }
         }

         return super.onKeyDown(keyCode, event);
      }

      Dialog dialog = this.payDialog;
      if (dialog != null && dialog.isShowing()) {
         Dialog showing = this.payDialog;
         if (showing != null) {
            showing.dismiss();
         }

         return true;
      }

      this.finish();
      return true;
   }
}
