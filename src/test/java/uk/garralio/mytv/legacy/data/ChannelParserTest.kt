/*
 * Feeds ChannelParser.parse one M3U text and one TXT text and checks the groups it builds. Both
 * cases cover a repeated channel name merged into one channel with several URLs. Both also cover a
 * group name ending in an underscore and digits, which comes out as a locked group whose name
 * drops that suffix and whose hash is the MD5 of the digits.
 */
package uk.garralio.mytv.legacy.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.CoroutineUtils

class ChannelParserTest {
    @Test
    fun readsM3uGroupsLinesAndLocks() {
        // The header starts with a byte-order mark and ends in CRLF, and both must be tolerated.
        // The dropped.m3u8 URL line follows another URL with no EXTINF of its own and must not be
        // in the CCTV-1 channel. The second CCTV-1 entry adds its URL to the first channel instead
        // of making a new one.
        val list = ChannelParser.parse(
            "\uFEFF#EXTM3U x-tvg-url=\"http://127.0.0.1/e.xml,http://127.0.0.1/f.xml\"\r\n" +
                "#EXTINF:-1 tvg-logo=\"http://127.0.0.1/1.png\" group-title=\"央视\",CCTV-1\n" +
                "http://127.0.0.1/1.m3u8\n" +
                "http://127.0.0.1/dropped.m3u8\n" +
                "#EXTINF:-1 group-title=\"央视\",CCTV-1\n" +
                "http://127.0.0.1/1b.m3u8\n" +
                "#EXTINF:-1 group-title=\"体育_1234\" http-user-agent=\"UA1\",Sport\n" +
                "http://127.0.0.1/s.m3u8\n"
        )
        assertEquals(listOf("央视", "体育"), list.groups.map { it.name })
        val cctv = list.groups[0].channels.single()
        assertEquals(listOf("http://127.0.0.1/1.m3u8", "http://127.0.0.1/1b.m3u8"), cctv.urlList)
        assertEquals("http://127.0.0.1/1.png", cctv.logo)
        assertFalse(list.groups[0].isLocked)
        assertTrue(list.groups[1].isLocked)
        assertEquals(CoroutineUtils.md5("1234"), list.groups[1].passwordHash)
        // The http-user-agent value is kept with the URL. The stored URL still starts with the
        // stream address and ends with the agent value.
        assertTrue(list.groups[1].channels[0].urlList[0].startsWith("http://127.0.0.1/s.m3u8"))
        assertTrue(list.groups[1].channels[0].urlList[0].endsWith("UA1"))
        // Of the two comma-separated x-tvg-url entries, only the first becomes epgUrl.
        assertEquals("http://127.0.0.1/e.xml", list.epgUrl)
    }

    @Test
    fun readsTxtGroupsLinesAndLocks() {
        val hash = "0123456789abcdef0123456789abcdef"
        // The first line comes before any #genre# header and so goes to a default group, and '#'
        // splits its value into two URLs. A LOCKED:<hash># suffix supplies the hash as written
        // rather than hashing digits. The line with no comma adds nothing, so the total is 4:
        // CCTV-1, the merged channel, Kids and X.
        val list = ChannelParser.parse(
            "CCTV-1,http://127.0.0.1/a#http://127.0.0.1/b\n" +
                "卫视,#genre#\n湖南卫视,http://127.0.0.1/h\n湖南卫视,http://127.0.0.1/h2\n" +
                "少儿_99,#genre#\nKids,http://127.0.0.1/k\n" +
                "隐藏,#genre#LOCKED:$hash#\nX,http://127.0.0.1/x\nno-comma-line\n"
        )
        assertEquals(listOf("默认", "卫视", "少儿", "隐藏"), list.groups.map { it.name })
        assertEquals(listOf("http://127.0.0.1/a", "http://127.0.0.1/b"), list.groups[0].channels[0].urlList)
        assertEquals(listOf("http://127.0.0.1/h", "http://127.0.0.1/h2"), list.groups[1].channels.single().urlList)
        assertEquals(CoroutineUtils.md5("99"), list.groups[2].passwordHash)
        assertEquals(hash, list.groups[3].passwordHash)
        assertTrue(list.groups[3].isLocked)
        assertEquals(4, list.totalCount)
    }
}
