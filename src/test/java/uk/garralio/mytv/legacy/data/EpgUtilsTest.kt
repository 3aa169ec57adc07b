package uk.garralio.mytv.legacy.data

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppPreferences

@RunWith(RobolectricTestRunner::class)
class EpgUtilsTest {
    /**
     * Formats in UTC and appends an explicit +0000, so the text names the same instant under any
     * default time zone. For example, the epoch instant 0 gives 19700101000000 +0000.
     */
    private fun xmltvTime(ms: Long) =
        SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(ms) + " +0000"

    @Test
    fun parsesXmltvAndFindsCurrentProgramme() {
        val now = System.currentTimeMillis()
        val hour = 3_600_000L
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <channel id="c1"><display-name>CCTV-1</display-name></channel>
              <programme channel="c1" start="${xmltvTime(now - 2 * hour)}" stop="${xmltvTime(now - hour)}"><title>早间新闻</title></programme>
              <programme channel="c1" start="${xmltvTime(now - hour)}" stop="${xmltvTime(now + hour)}"><title>新闻联播</title></programme>
              <programme channel="c1" start="${xmltvTime(now + hour)}" stop="${xmltvTime(now + 2 * hour)}"><title>天气预报</title></programme>
              <programme channel="unknown" start="${xmltvTime(now - hour)}" stop="${xmltvTime(now + hour)}"><title>x</title></programme>
            </tv>""".toByteArray()
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.sendResponseHeaders(200, xml.size.toLong())
            ex.responseBody.use { it.write(xml) }
        }
        server.start()
        // TimeZone.setDefault is JVM-wide, so the zone is saved here and restored in finally.
        val deviceZone = TimeZone.getDefault()
        try {
            EpgUtils.init(RuntimeEnvironment.getApplication())
            runBlocking { EpgUtils.loadEpg("http://127.0.0.1:${server.address.port}/e.xml") }
            // The repository reads the feed's +0000 on a device eight hours away from it.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
            // commit() writes synchronously, so fetchEpg sees the URL as soon as it runs.
            AppPreferences.sp.edit().putString("epg_source_url", "http://127.0.0.1:${server.address.port}/e.xml").commit()
            assertTrue(runBlocking { EpgRepository.fetchEpg() })
        } finally {
            TimeZone.setDefault(deviceZone)
            server.stop(0)
        }
        // These queries run after the server has stopped and the zone has been restored, so they
        // can only be answered from data already loaded.
        assertEquals("新闻联播", EpgRepository.getCurrentProgrammes("CCTV-1")?.now?.title)
        assertEquals("新闻联播", EpgUtils.getCurrentProgramme("CCTV-1")?.title)
        // Loose name match: dashes, spaces and case do not count.
        assertEquals("新闻联播", EpgUtils.getCurrentProgramme("cctv 1")?.title)
        // Next is the slot that starts an hour from now.
        assertEquals("天气预报", EpgUtils.getNextProgramme("CCTV-1")?.title)
        assertNull(EpgUtils.getCurrentProgramme("CCTV-2"))
    }
}
