/*
 * Calls the data layer's repositories directly against a local BackendServer, which is started
 * before each test and stopped after it. The config holds only backend_url. runBlocking makes the
 * test thread wait for each suspend call. One test checks that a config fetch stores the channel
 * and EPG source URLs in preferences, each built on the server's base URL. The other checks that
 * the user info for this device's id reports success with zero VIP days.
 */
package uk.garralio.mytv.legacy.data

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendServer
import unnamed.AppPreferences

/** The app's own data calls against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BackendDataTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start(0)
        AppPreferences.config = JSONObject().put("backend_url", server.baseUrl())
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun configWritesChannelAndEpgSources() {
        assertTrue(runBlocking { ConfigRepository.fetchConfig() })
        val prefs = AppPreferences.sp
        assertEquals(server.baseUrl() + "/subs/channels.m3u", prefs.getString("source_url", null))
        assertEquals(server.baseUrl() + "/epg/epg.xml", prefs.getString("epg_source_url", null))
    }

    @Test
    fun userInfoSaysNotLicensed() {
        val info = runBlocking { UserRepository.getUserInfo(AppPreferences.getAndroidId()) }
        assertTrue(info.success)
        assertEquals(0, info.vipDays)
    }
}
