/*
 * Checks CaptureDetector.detect on the Robolectric application both with a capture app's package
 * installed and without it. It also checks that the detection summary is sent with the config
 * request. For that, a JDK HttpServer records each request's raw query and answers with an empty
 * JSON object, and all three backend URLs point at it.
 */
package unnamed

import android.content.pm.PackageInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.garralio.mytv.legacy.data.ConfigRepository

@RunWith(RobolectricTestRunner::class)
class CaptureDetectorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun installedCaptureAppIsReportedAndSentWithConfigRequest() {
        // Let the start's own first detection (AppInitTask thread) finish first.
        Thread.sleep(300)
        // Installing through the shadow package manager makes the package visible to lookups. The
        // detector must then report level 3 and a reason that names the app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.guoshi.httpcanary" })
        val det = CaptureDetector.detect(app, force = true)
        assertTrue(det.detected)
        assertEquals(3, det.threatLevel)
        assertEquals("capture_app_installed:HttpCanary", det.reason())

        val queries = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            synchronized(queries) { queries += ex.requestURI.rawQuery ?: "" }
            val body = "{}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            AppPreferences.config = JSONObject().put("backend_url", url).put("backup_url1", url).put("backup_url2", url)
            runBlocking { ConfigRepository.fetchConfig() }
        } finally {
            server.stop(0)
        }
        // Takes the sec_status parameter of the first recorded request. first { } throws if no
        // such parameter is present, and the URL-decoded value must equal det.summary().
        val sent = queries.first().split("&").first { it.startsWith("sec_status=") }.substringAfter("=")
        assertEquals(det.summary(), URLDecoder.decode(sent, "UTF-8"))
    }

    @Test
    fun cleanDeviceIsNotCaptured() {
        // Robolectric gives each test a fresh package manager, so the package installed in the
        // other test is absent here.
        val det = CaptureDetector.detect(app, force = true)
        assertFalse(det.detected)
        assertEquals(0, det.threatLevel)
        assertEquals("", det.reason())
    }
}
