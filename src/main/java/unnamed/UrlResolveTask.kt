/*
 * Runs one step of play-URL resolution and hands the outcome to PlayerController. Modes 2, 3 and 6
 * post a PlayUrlUpdateRunnable to the main looper with tags 1, 4 and 5; each falls back to the
 * original URL if resolution throws. The default branch fetches the playlist itself, stores it in
 * a cache file and posts the file path with tag 6. If that fetch fails, it posts a new task with
 * mode 0 or 1 to the main looper, which restarts playback of the original URL with the custom
 * User-Agent cleared. playUrlHolder is only read, so the original URL is still available for every
 * fallback.
 */
package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import uk.garralio.mytv.legacy.data.HttpClient
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Resolves a playback URL off the main thread. Modes 0 and 1 restart playback
 * without a custom User-Agent, modes 2 and 3 resolve the URL through [HttpClient],
 * mode 6 fetches the HLS playlist with the line's headers, and any other mode downloads
 * the HLS playlist into a temporary file.
 */
class UrlResolveTask(
    val host: PlayerController,
    val playUrlHolder: Ref.ObjectRef<String>,
    val mode: Int
) : Runnable {

    /**
     * This constructor takes the same values as the primary one with the first two parameters
     * swapped.
     */
    constructor(
        playUrlHolder: Ref.ObjectRef<String>,
        host: PlayerController,
        mode: Int
    ) : this(host, playUrlHolder, mode)

    /**
     * The map stays empty unless the four-argument constructor is used, and only mode 6 reads it.
     */
    var headers: LinkedHashMap<String, String> = LinkedHashMap()

    /** Mode 6: the HLS playlist fetched with the line's headers ([PlayerController.prefetchHls]). */
    constructor(
        host: PlayerController,
        playUrlHolder: Ref.ObjectRef<String>,
        headers: LinkedHashMap<String, String>,
        mode: Int
    ) : this(host, playUrlHolder, mode) {
        this.headers = headers
    }

    override fun run() {
        when (mode) {
            // Modes 0 and 1 behave the same. They change host state and start playback on whatever
            // thread runs the task, which is the main looper when the default branch posts them.
            0 -> {
                host.customUserAgent = ""
                host.useCustomUa = false
                host.startPlayback(playUrlHolder.element)
            }
            1 -> {
                host.customUserAgent = ""
                host.useCustomUa = false
                host.startPlayback(playUrlHolder.element)
            }
            2 -> {
                // Any exception falls back to the unresolved URL, so the host always receives some
                // URL to play.
                val resolved = try {
                    HttpClient.resolveOneTimePhpUrl(playUrlHolder.element)
                } catch (e: Exception) {
                    playUrlHolder.element
                }
                Handler(Looper.getMainLooper()).post(PlayUrlUpdateRunnable(host, resolved, 1))
            }
            3 -> {
                val resolved = try {
                    HttpClient.resolveRedirectUrl(playUrlHolder.element, true)
                } catch (e: Exception) {
                    playUrlHolder.element
                }
                Handler(Looper.getMainLooper()).post(PlayUrlUpdateRunnable(host, resolved, 4))
            }
            6 -> {
                // fall back to the original url when it cannot be resolved
                val resolved = try {
                    host.prefetchHls(playUrlHolder.element, headers) ?: playUrlHolder.element
                } catch (e: Exception) {
                    playUrlHolder.element
                }
                Handler(Looper.getMainLooper()).post(PlayUrlUpdateRunnable(host, resolved, 5))
            }
            else -> {
                val url = playUrlHolder.element
                try {
                    // An optional "ua" query parameter carries a Base64-encoded User-Agent
                    var uaFromGroup = ""
                    // getQueryParameter returns null when the parameter is absent and decodes
                    // percent-escapes before the Base64 step.
                    val uaParamValue = Uri.parse(url).getQueryParameter("ua")
                    if (uaParamValue != null) {
                        try {
                            if (uaParamValue.isNotEmpty()) {
                                // Flag 0 is Base64.DEFAULT. A decode error is swallowed and leaves
                                // the User-Agent empty, so the request goes out with the
                                // connection's default agent.
                                val decoded = Base64.decode(uaParamValue, 0)
                                uaFromGroup = String(decoded, Charsets.UTF_8).trim()
                            }
                        } catch (e: Exception) {
                        }
                    }

                    val urlObj = URL(url)
                    val conn = urlObj.openConnection() as HttpURLConnection
                    conn.connectTimeout = 10000
                    conn.readTimeout = 10000
                    conn.requestMethod = "GET"
                    if (uaFromGroup.isNotEmpty()) {
                        conn.setRequestProperty("User-Agent", uaFromGroup)
                    }
                    // Any status other than 200 abandons the playlist fetch and falls back to mode
                    // 0 with the original URL.
                    if (conn.responseCode != 200) {
                        conn.disconnect()
                        Handler(Looper.getMainLooper()).post(UrlResolveTask(host, playUrlHolder, 0))
                        return
                    }
                    val reader = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8), 8192)
                    val playlistContent = reader.use { it.readText() }
                    conn.disconnect()

                    // The host takes the custom User-Agent only after the playlist was fetched
                    // with it, so later playback uses the same agent that succeeded.
                    if (uaFromGroup.isNotEmpty()) {
                        host.customUserAgent = uaFromGroup
                        host.useCustomUa = true
                    }

                    // The millisecond timestamp gives each fetch its own file name in the app
                    // cache directory. Nothing here deletes older files.
                    val tempFileName = "temp_hls_" + System.currentTimeMillis() + ".m3u8"
                    val tempFile = File(host.appContext.cacheDir, tempFileName)
                    tempFile.writeText(playlistContent, Charsets.UTF_8)
                    val filePath = tempFile.absolutePath
                    Handler(Looper.getMainLooper()).post(PlayUrlUpdateRunnable(host, filePath, 6))
                } catch (e: Exception) {
                    e.message
                    // Any failure in this branch posts mode 1, including a malformed URL, a
                    // timeout or a failed file write.
                    Handler(Looper.getMainLooper()).post(UrlResolveTask(host, playUrlHolder, 1))
                }
            }
        }
    }
}
