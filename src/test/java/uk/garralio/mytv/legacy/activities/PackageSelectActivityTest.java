/*
 * Both tests go through openAndOrder, which runs the given BackendServer, points the config at it
 * and opens the package screen. It then checks the three cards, orders the second one through the
 * pay_button_alipay button and checks the QR dialog, decoding the QR image with ZXing. Each test
 * passes a BackendServer subclass that overrides orderStatus: one counts status checks and leaves
 * the answer as served, the other marks it paid. Only the paid case leads to the success toast, a
 * disabled buy button and a finished screen.
 */
package uk.garralio.mytv.legacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.garralio.mytv.legacy.activities.RedeemCodeActivityTest.waitUntil;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import uk.garralio.mytv.legacy.R;
import unnamed.AppPreferences;

/** Package screen, order and QR dialog against the stand-in; a paid answer only from this test. */
@RunWith(RobolectricTestRunner.class)
public class PackageSelectActivityTest {
    BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    PackageSelectActivity openAndOrder(BackendServer server) throws Exception {
        // listen(0) gives back the running server, kept in the field so @After can stop it.
        backend = server.listen(0);
        AppPreferences.config = new JSONObject().put("backend_url", backend.baseUrl())
                .put("backup_url1", backend.baseUrl()).put("backup_url2", backend.baseUrl());
        PackageSelectActivity act = Robolectric.buildActivity(PackageSelectActivity.class).setup().get();
        // Cards are built once the package list arrives, so the test waits for the first child.
        waitUntil(() -> act.packageContainer.getChildCount() > 0);
        String[][] cards = {{"月卡", "¥15.00"}, {"季卡", "¥40.00"}, {"年卡", "¥128.00"}};
        assertEquals(cards.length, act.packageContainer.getChildCount());
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i][0], ((TextView) act.itemViews.get(i).findViewById(R.id.card_name)).getText().toString());
            assertEquals(cards[i][1], ((TextView) act.itemViews.get(i).findViewById(R.id.card_price)).getText().toString());
        }
        assertEquals("支持：支付宝 / 微信支付 / QQ钱包", ((TextView) act.findViewById(R.id.payment_info_text)).getText().toString());

        // Focus, then click, as on a remote; the second card is 季卡 at ¥40.00.
        act.itemViews.get(1).requestFocus();
        act.itemViews.get(1).performClick();
        assertTrue(act.payTypeDialog.isShowing());
        act.payTypeDialog.findViewById(R.id.pay_button_alipay).performClick();
        // Both the QR dialog and the polling job must exist; job is later used to tell when
        // polling has ended.
        waitUntil(() -> act.payDialog != null && act.job != null);
        Dialog qr = act.payDialog;
        assertTrue(qr.isShowing());
        assertEquals("季卡 - 90天", ((TextView) qr.findViewById(R.id.dialog_name)).getText().toString());
        assertEquals("￥40.00", ((TextView) qr.findViewById(R.id.dialog_price)).getText().toString());
        ImageView code = qr.findViewById(R.id.qr_code);
        waitUntil(() -> code.getDrawable() != null);
        Bitmap bm = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // substring(4) drops the four-character label in front of the order number.
        String orderNo = ((TextView) qr.findViewById(R.id.dialog_order_no)).getText().toString().substring(4);
        // The QR must encode the server's pay URL for this order and pay type. PURE_BARCODE tells
        // the reader the image holds only the code.
        assertEquals(backend.baseUrl() + "/pay/" + orderNo + "?pay_type=alipay", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        // Accepts 4 or 5 minutes left, for example 订单有效期：4:59.
        assertTrue(((TextView) qr.findViewById(R.id.dialog_countdown)).getText().toString().matches("订单有效期：[45]:\\d\\d"));
        return act;
    }

    @Test
    public void standInOrderStaysUnpaid() throws Exception {
        AtomicInteger checks = new AtomicInteger();
        PackageSelectActivity act = openAndOrder(new BackendServer() {
            @Override
            protected Map<String, Object> orderStatus(Order o) {
                checks.incrementAndGet();
                return super.orderStatus(o);
            }
        });
        long end = System.currentTimeMillis() + 60000;
        // Runs until the polling job completes or 60 s of wall time pass. Each pass moves the
        // looper 200 ms, so polling delays run far faster than real time.
        while (!act.job.isCompleted() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        // Exactly 60 status checks before the job stops on its own with the order unpaid. The
        // dialog stays open and the buy button keeps its label.
        assertEquals(60, checks.get());
        assertTrue(act.payDialog.isShowing());
        assertEquals("立即购买", ((TextView) act.itemViews.get(1).findViewById(R.id.card_buy_button)).getText().toString());
        assertFalse(act.isFinishing());
    }

    @Test
    public void paidAnswerFromTheTestLeadsToSuccess() throws Exception {
        PackageSelectActivity act = openAndOrder(new BackendServer() {
            @Override
            protected Map<String, Object> orderStatus(Order o) {
                // Copies the normal answer and changes only the two paid fields, so the rest of
                // the response stays as served.
                Map<String, Object> paid = new LinkedHashMap<>(super.orderStatus(o));
                paid.put("status", "paid");
                paid.put("is_paid", true);
                return paid;
            }
        });
        Dialog qr = act.payDialog;
        // One second of looper time gives the first status check a chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> !qr.isShowing());
        assertEquals("🎉 支付成功，会员已开通！", ShadowToast.getTextOfLatestToast());
        TextView buy = act.itemViews.get(1).findViewById(R.id.card_buy_button);
        assertEquals("✅ 已购买", buy.getText().toString());
        assertFalse(buy.isEnabled());
        // The screen finishes only after a further delay, covered here by 2 s of looper time after
        // the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(act.isFinishing());
    }
}
