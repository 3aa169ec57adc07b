package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend keeps licence and billing in force: not licensed, redeem refused, orders unpaid. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void licenceAndBillingStayInForce() throws Exception {
        Map<?, ?> user = call("GET", "/api/get_user_info.php?device_id=dev1&mac=1.4.6", null);
        assertEquals(true, user.get("success"));
        assertEquals(0L, user.get("vip_days"));
        assertTrue(!"blocked".equals(user.get("status")));

        Map<?, ?> redeem = call("POST", "/api/redeem_code.php", "{\"device_id\":\"dev1\",\"code\":\"ABCD-1234\"}");
        assertEquals(false, redeem.get("success"));
        assertTrue(!String.valueOf(redeem.get("error")).isEmpty());

        Map<?, ?> order = call("POST", "/api/create_order.php", "{\"package_id\":2,\"pay_type\":\"alipay\",\"device_id\":\"dev1\"}");
        assertEquals(200L, order.get("code"));
        Map<?, ?> data = (Map<?, ?>) order.get("data");
        assertEquals("40.00", data.get("amount"));
        String orderNo = (String) data.get("order_no");
        assertTrue(String.valueOf(data.get("qrcode_content")).contains(orderNo));
        assertEquals(404L, call("POST", "/api/create_order.php", "{\"package_id\":99,\"pay_type\":\"alipay\",\"device_id\":\"dev1\"}").get("code"));

        Map<?, ?> check = call("GET", "/api/check_order.php?order_no=" + orderNo + "&device_id=dev1", null);
        assertEquals(200L, check.get("code"));
        assertEquals(false, ((Map<?, ?>) check.get("data")).get("is_paid"));
    }

    private Map<?, ?> call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bo);
        }
        return (Map<?, ?>) new BackendServer.Json(bo.toString(StandardCharsets.UTF_8)).value();
    }
}
