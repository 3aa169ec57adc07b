/*
 * Exercises the settings screen under Robolectric with a new local BackendServer for each test,
 * started in setUp and stopped in tearDown. setUp points the main backend URL at that server,
 * blanks both backup URLs and sets manual_region_enabled before building the activity. It keeps
 * the ActivityController so that a test can recreate the activity. The helpers read a TextView by
 * id, poll while idling the main looper, and search a view tree for a TextView by exact text. The
 * text search is how the tests reach dialog buttons whose ids are not known here.
 */
package uk.garralio.mytv.legacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;
import uk.garralio.mytv.legacy.R;
import unnamed.AppPreferences;

/** The settings screen against the stand-in backend: rows, language, update check and download, region. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private BackendServer server;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // This edits the existing config object in place rather than replacing it, so keys already
        // present stay.
        AppPreferences.config.put("backend_url", server.baseUrl()).put("backup_url1", "").put("backup_url2", "");
        // Set before setup() so the value is already in preferences when the activity is created.
        // apply() updates the in-memory preferences at once.
        AppPreferences.sp.edit().putBoolean("manual_region_enabled", true).apply();
        // setup() runs the activity through to resumed. The controller is kept so recreate() can
        // be used later.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Up to 200 rounds, each a real 50 ms sleep followed by one idle of the main looper, about 10
     * s in all. The final assertTrue fails the test if the condition never held.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search in pre-order. A view is returned if it is a TextView with exactly this
     * text; otherwise the first match among its children, taken in order, is returned, or null if
     * there is none. The loop condition repeats the instanceof check, so a view that is not a
     * group skips the loop. Buttons are TextViews, so dialog buttons can be found this way.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void toggleRowAndLanguageRelabelTheScreen() throws Exception {
        // Channel flip starts on. One click on its row writes false to preferences and changes the
        // label in place, without recreating the activity.
        assertEquals("开启", text(R.id.value_channel_flip));
        activity.findViewById(R.id.row_channel_flip).performClick();
        assertFalse(AppPreferences.sp.getBoolean("channel_flip", true));
        assertEquals("关闭", text(R.id.value_channel_flip));
        // VIP days and the buy row come from the stand-in (never licensed: 0 days).
        await(() -> text(R.id.value_vip_days).equals("0天") && activity.btnBuyPackage.getVisibility() == View.VISIBLE);

        // The language row stores zh-TW. recreate() then rebuilds the activity so the new language
        // takes effect, and the reference is swapped because the old instance's views are gone.
        activity.findViewById(R.id.row_language).performClick();
        assertEquals("zh-TW", AppPreferences.sp.getString("app_language", ""));
        activity = controller.recreate().get();
        assertEquals("換台反轉", text(R.id.label_channel_flip));
        assertEquals("繁體中文", text(R.id.value_language));
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // Opening the update tab shows its section, and the update row must then show version
        // 1.5.0 from the server.
        activity.findViewById(R.id.category_tab_update).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.section_update).getVisibility());
        await(() -> text(R.id.value_update_check).equals("有新版本: 1.5.0"));

        // Clicking the row opens an AlertDialog. ShadowDialog.getLatestDialog returns the one
        // shown most recently.
        activity.findViewById(R.id.row_update_check).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the update button inside the dialog starts the download. The await holds until
        // an activity start has been recorded.
        withText(dialog.getWindow().getDecorView(), "立即更新").performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // An ACTION_VIEW intent with the APK MIME type is the platform's way of handing a
        // downloaded package to the installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void x5CoreDownloadsFromTheConfigServersUrlIntoTheSdkInstaller() throws Exception {
        // The kernel's config host is reached through the JVM's http proxy, the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // System properties are JVM-wide, so they are cleared in finally to keep the proxy from
        // reaching later tests in the same JVM.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            // x5Downloading must be true as soon as the click returns. The wait then lasts until
            // the download ends.
            activity.findViewById(R.id.row_x5_download).performClick();
            assertTrue(activity.x5Downloading);
            await(() -> !activity.x5Downloading);
            // The placeholder core reached the SDK's installer, whose answer (APK_VERSION_ERROR) shows.
            assertTrue(text(R.id.x5_download_status).contains("203"));
            assertFalse(AppPreferences.refreshPending);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void regionPickerSavesTheChoice() throws Exception {
        // The region dialog may appear only after some background work, hence the wait instead of
        // reading it at once.
        activity.findViewById(R.id.row_region).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((Spinner) picker.findViewById(R.id.spinner_province)).setSelection(1);
        ((Spinner) picker.findViewById(R.id.spinner_isp)).setSelection(2);
        // The confirm button is looked up in the dialog's decor view, not in the activity. The
        // chosen province index 1 and ISP index 2 must map to the names asserted below, which are
        // then shown joined in the region row.
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("上海", AppPreferences.getSelectedRegion());
        assertEquals("移动", AppPreferences.getSelectedIsp());
        assertEquals("当前：上海 - 移动", text(R.id.value_region_isp));
    }
}
