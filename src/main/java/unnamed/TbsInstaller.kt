/*
 * Fetches and installs an X5 WebView core. The Runnable from downloadTask picks a built-in URL for
 * the device's ABI and SDK level, but prefers a URL returned by fetchTbsDownloadUrl. It downloads
 * the file with downloadFile into the app files directory and then installs it with installTbsCore
 * on the same thread. Callbacks are never invoked directly; progress, errors and the install
 * result are posted through mainHandler, so the callback runs on the main looper. Negative error
 * codes come from this object, and positive ones are HTTP statuses.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.tencent.smtt.sdk.QbSdk
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * X5 TBS (Tencent Browser SDK) kernel installer.
 *
 * Downloads a matching WebView kernel binary based on device architecture,
 * then installs it via [com.tencent.smtt.sdk.QbSdk].
 */
object TbsInstaller {

    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Each version constant belongs with the URL array of the same ABI group below. downloadTask
     * and installTbsCore apply the same selection rule, so a URL and its version must be changed
     * together.
     */
    const val tbsVersionArm64 = 46295
    const val tbsVersionArmeabi = 46250
    const val tbsVersionLegacy = 45318

    val tbsUrlsArm64 = arrayOf(
        "https://tbs.imtt.qq.com/others/release/x5/tbs_core_046295_20250103195349_nolog_fs_obfs_arm64-v8a_release.tbs"
    )
    val tbsUrlsArmeabi = arrayOf(
        "https://tbs.imtt.qq.com/others/release/x5/tbs_core_046250_20230614184645_nolog_fs_obfs_armeabi_release.tbs"
    )
    val tbsUrlsLegacy = arrayOf(
        "https://tbs.imtt.qq.com/release/tbs_core_045318_20200714112122_nolog_fs_obfs.tbs"
    )

    // ========================================================================
    // Architecture detection
    // ========================================================================

    fun is64BitDevice(): Boolean {
        // On API 21 and above, a non-empty SUPPORTED_64_BIT_ABIS list means 64-bit. Below API 21
        // the answer is always false. CPU_ABI is read only if reading Build throws.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
            } else {
                false
            }
        } catch (e: Exception) {
            @Suppress("DEPRECATION")
            Build.CPU_ABI.contains("64")
        }
    }

    /** Touching the object creates its handler and executor before the first task. */
    @JvmStatic
    fun init() {
    }

    /**
     * The X5 download task: the core's URL from the TBS config service, else the built-in one for
     * this device; downloaded into the app's files, then installed. Reports go to the callback.
     */
    @JvmStatic
    fun downloadTask(context: Context, callback: X5DownloadCallback) = Runnable {
        // A 64-bit device takes the arm64 URL at any SDK level. A 32-bit device below API 21 takes
        // the legacy URL, and any other device takes the armeabi URL.
        val urls = if (is64BitDevice()) tbsUrlsArm64 else if (Build.VERSION.SDK_INT < 21) tbsUrlsLegacy else tbsUrlsArmeabi
        val file = File(context.filesDir, "x5_core.tbs")
        // A non-null URL from the config service always wins; the first built-in URL is used only
        // when it returns null. Installation runs only after downloadFile returns true.
        if (downloadFile(fetchTbsDownloadUrl() ?: urls[0], file, callback)) installTbsCore(context, file, callback)
    }

    // ========================================================================
    // Download
    // ========================================================================

    fun downloadFile(urlString: String, destFile: File, callback: X5DownloadCallback): Boolean {
        // These are declared outside the try so both catch blocks can close whatever was opened
        // before a failure.
        var connection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection

            if (connection is HttpsURLConnection) {
                try {
                    // The TLS socket factory and its trust manager are created once and cached
                    val cachedFactory = SslSocketCache.socketFactory
                    val cachedTrustManager = SslSocketCache.trustManager
                    // The cache is reused only when both fields are set. If either is missing, a
                    // TLSv1.2 context over the platform's default X509 trust manager is built, and
                    // both fields are overwritten.
                    val sslPair = if (cachedFactory != null && cachedTrustManager != null) {
                        Pair(cachedFactory, cachedTrustManager)
                    } else {
                        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                        // A null KeyStore makes the factory use the system's default trusted
                        // certificates.
                        trustManagerFactory.init(null as KeyStore?)
                        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
                        val sslContext = SSLContext.getInstance("TLSv1.2")
                        sslContext.init(null, arrayOf(trustManager), SecureRandom())
                        val factory = TlsSocketFactory(sslContext.socketFactory)
                        SslSocketCache.socketFactory = factory
                        SslSocketCache.trustManager = trustManager
                        Pair(factory, trustManager)
                    }
                    connection.sslSocketFactory = sslPair.first
                } catch (e: Exception) {
                    e.message
                }
            }

            // Connecting may take up to 30 s and each read up to 60 s. A timeout throws and is
            // reported as code -4.
            connection.connectTimeout = 30000
            connection.readTimeout = 60000
            connection.connect()

            connection.responseCode

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val fileLength = connection.contentLength.toLong()

                // A missing or zero length, such as -1 for a response without Content-Length, is
                // rejected with code -3, because progress is computed as a fraction of this
                // length.
                if (fileLength <= 0) {
                    reportError(callback, -3, "无法获取文件大小")
                    try { connection.disconnect() } catch (ex: Exception) {}
                    return false
                }

                inputStream = connection.inputStream
                outputStream = FileOutputStream(destFile)

                val data = ByteArray(1024 * 8)
                var total: Long = 0
                var count: Int
                var lastProgress = 0

                while (inputStream.read(data).also { count = it } != -1) {
                    total += count
                    outputStream.write(data, 0, count)

                    // Download covers 0..95 % of the overall progress
                    val progress = ((95 * total) / fileLength).toInt()
                    // A progress update is posted only when the whole percentage rises. For
                    // example, 512000 of 1024000 bytes gives 95 * 512000 / 1024000 = 47, and
                    // further chunks post nothing until the value reaches 48. The product is
                    // computed as a Long, so large files do not overflow.
                    if (progress > lastProgress) {
                        mainHandler.post(ProgressCallbackRunnable(callback, progress, 3))
                        lastProgress = progress
                    }
                }

                outputStream.flush()
                destFile.length()

                try { inputStream.close() } catch (ex: Exception) {}
                try { outputStream.close() } catch (ex: Exception) {}
                try { connection.disconnect() } catch (ex: Exception) {}

                return true
            } else {
                // A non-200 status is reported with the status itself as the error code.
                reportError(callback, connection.responseCode,
                    "服务器返回错误: ${connection.responseCode}")
                try { connection.disconnect() } catch (ex: Exception) {}
                return false
            }

        } catch (e: Exception) {
            // Any exception from connecting, reading or writing is reported as -4 after the
            // streams and connection are closed. A partly written destination file is left in
            // place.
            reportError(callback, -4, "下载失败: ${e.message}")

            try { inputStream?.close() } catch (ex: Exception) {}
            try { outputStream?.close() } catch (ex: Exception) {}
            try { connection?.disconnect() } catch (ex: Exception) {}

            return false
        } catch (e: Throwable) {
            try { inputStream?.close() } catch (ex: Exception) {}
            try { outputStream?.close() } catch (ex: Exception) {}
            try { connection?.disconnect() } catch (ex: Exception) {}
            throw e
        }
    }

    // ========================================================================
    // Installation
    // ========================================================================

    fun installTbsCore(context: Context, file: File, callback: X5DownloadCallback) {
        try {
            val is64Bit = is64BitDevice()

            // The same ABI and SDK rule as in downloadTask picks the version, so the file is
            // installed under the number that matches its URL.
            val version = if (is64Bit) {
                tbsVersionArm64
            } else {
                if (Build.VERSION.SDK_INT < 21) tbsVersionLegacy else tbsVersionArmeabi
            }

            file.absolutePath
            file.length()

            // The SDK's state is reset before the local core is installed from the downloaded
            // path.
            QbSdk.reset(context)

            QbSdk.installLocalTbsCore(context, version, file.absolutePath)

            // The sleep blocks the calling thread for two seconds before the installed version is
            // read, so this method should not run on the main thread.
            Thread.sleep(2000)

            QbSdk.getTbsVersion(context)

        } catch (e: Exception) {
            // An exception here returns before the delete below, so the downloaded file stays on
            // disk.
            reportError(callback, -5, "安装失败: ${e.message}")
            return
        }

        try {
            file.delete()
        } catch (e: Exception) {
        }

        try {
            // The result runnable carries the value 11 and is posted only after the install steps
            // finished without an exception.
            mainHandler.post(InstallResultRunnable(11, callback))
        } catch (e: Exception) {
            reportError(callback, -5, "安装失败: ${e.message}")
        }
    }

    // ========================================================================
    // Utilities
    // ========================================================================

    fun reportError(callback: X5DownloadCallback, code: Int, message: String) {
        // The error is queued on the main looper, and the calling thread continues at once.
        mainHandler.post(ErrorCallbackRunnable(callback, code, message, 3))
    }

    /**
     * Asks the TBS configuration service for a kernel download URL.
     * Returns null when the request fails or no URL is offered.
     */
    fun fetchTbsDownloadUrl(): String? {
        val requestJson: JSONObject
        val connection: HttpURLConnection
        val outputStream: OutputStream
        // Building the request and opening the connection happen in one try block. A failure there
        // returns null before any body is written, so there is no connection to disconnect.
        try {
            // REQUEST_64 and CPU come from the same 64-bit check, so the service is asked for a
            // core that matches the device's ABI.
            val requestArch = if (is64BitDevice()) 1 else 0
            requestJson = JSONObject()
            requestJson.put("REQUEST_64", requestArch)
            requestJson.put("PROTOCOLVERSION", 1)
            requestJson.put("FUNCTION", 2)
            requestJson.put("TBSVLARR", JSONArray())
            requestJson.put("THIRDREQ", 0)
            requestJson.put("APPN", "com.tencent.mm")
            requestJson.put("APPVN", "8.0.43")
            requestJson.put("APPVC", 2800)
            requestJson.put("APPMETA", "null")
            requestJson.put("TBSSDKV", 44286)
            requestJson.put("TBSV", 0)
            requestJson.put("CPU", if (requestArch != 0) "aarch64" else "armeabi-v7a")
            requestJson.put("UA", "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ")")
            requestJson.put("IMSI", "")
            requestJson.put("IMEI", "")
            // The ID comes from the "android_id" preference, and an absent value is sent as an
            // empty string.
            val androidId = AppPreferences.sp.getString("android_id", "")
            requestJson.put("ANDROID_ID", androidId ?: "")
            requestJson.put("TBSDEBUG", 0)
            requestJson.toString()
            connection = URL("http://cfg.imtt.qq.com/tbs?v=2&mk=").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            outputStream = connection.outputStream
        } catch (e: Exception) {
            e.message
            return null
        }

        try {
            // use closes the output stream after writing, which completes the POST body before the
            // response code is read.
            outputStream.use { it.write(requestJson.toString().toByteArray(Charsets.UTF_8)) }
            connection.responseCode
            if (connection.responseCode == 200) {
                val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                val responseJson = JSONObject(response)
                // A URL is returned only when RESPONSECODE is 1. A non-200 status, another code or
                // an unparsable body returns null, and downloadTask then falls back to its
                // built-in URL.
                if (responseJson.optInt("RESPONSECODE") == 1) {
                    connection.disconnect()
                    return responseJson.optString("DOWNLOADURL")
                }
                responseJson.optInt("RESPONSECODE")
            }
            connection.disconnect()
            return null
        } catch (e: Exception) {
            e.message
            connection.disconnect()
            return null
        }
    }

}
