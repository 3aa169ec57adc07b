/*
 * Sends HTTP requests through one lazily built OkHttpClient: text GET, byte GET with a size cap,
 * JSON POST, streamed file download, and two redirect resolvers. get, getBytes and post retry once
 * over HttpURLConnection when the OkHttp call throws, using the same header merge and trust
 * manager. On API levels below 24, the TLS socket factory and trust manager are built once and
 * stored in SslSocketCache, so createClient and resolveOneTimePhpUrl share them. Failures come
 * back as null, false or the input URL, with details in lastError. Every request method clears
 * lastError first, but only get and post clear and refill lastResponseHeaders.
 */
package uk.garralio.mytv.legacy.data

import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.buffer
import okio.sink
import uk.garralio.mytv.legacy.utils.MyAppGlideModule
import unnamed.AppPreferences
import unnamed.SslSocketCache
import unnamed.TlsSocketFactory

/**
 * 封装后的网络请求工具
 */
object HttpClient {
    private const val TAG = "HttpClient"
    /**
     * Used when a caller gives no User-Agent, when a given one is blank, and for every hop in
     * resolveRedirectUrl.
     */
    private const val DEFAULT_USER_AGENT = "okhttp/4.12.0"

    /** 上次请求的最后一个错误信息，供调用方获取详细错误 */
    var lastError: String = ""
        /**
         * Shared by every call on this object, so it holds whatever the most recent call wrote.
         * resolveOneTimePhpUrl and resolveRedirectUrl never write it.
         */
        private set

    /** 上次请求的响应头 */
    var lastResponseHeaders: Map<String, List<String>> = emptyMap()
        /**
         * Filled only by get and post, including on non-2xx responses. Keys are header names with
         * blank ones dropped, and each value list keeps repeated headers.
         */
        private set

    /**
     * 创建共享的 OkHttpClient 实例，并在旧系统上启用 TLSv1.2（证书仍按系统 CA 校验）。
     */
    @JvmStatic
    fun createClient(): OkHttpClient {
        // Selects one of three TLS setups below: API below 21, API 21 to 23, or the platform
        // default from 24 on.
        val sdk = Build.VERSION.SDK_INT
        val builder = OkHttpClient.Builder()
            // 设置连接超时为 30 秒，读取超时为 30 秒
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            // 启用重试
            .retryOnConnectionFailure(true)
            // 启用重定向跟踪
            .followRedirects(true)
            .followSslRedirects(true)

        // Any exception while building the TLS pieces leaves the builder as it is, so the client
        // falls back to the platform's own socket factory.
        try {
            // This branch and the next run identical code. Only the API-level comments differ.
            if (sdk < Build.VERSION_CODES.LOLLIPOP) {         // API 20 及以下
                // 使用共享的 TLS SocketFactory 和 TrustManager
                val cachedSocketFactory = SslSocketCache.socketFactory
                val cachedTrustManager = SslSocketCache.trustManager
                // The cached pair is reused only when both halves are present. If either is null,
                // a new pair replaces both.
                val (socketFactory, trustManager) = if (cachedSocketFactory != null && cachedTrustManager != null) {
                    Pair(cachedSocketFactory, cachedTrustManager)
                } else {
                    val newTrustManager = MyAppGlideModule.defaultTrustManager()
                    // Asks for a TLSv1.2 context explicitly, seeded with the default trust manager
                    // so certificate chains are still checked against the platform CAs.
                    val sslContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, arrayOf(newTrustManager), SecureRandom())
                    // The context's factory is wrapped in TlsSocketFactory before OkHttp receives
                    // it.
                    val newSocketFactory = TlsSocketFactory(sslContext.socketFactory)
                    // Storing both halves lets later clients, including the one-time client in
                    // resolveOneTimePhpUrl, skip building a new SSLContext.
                    SslSocketCache.socketFactory = newSocketFactory
                    SslSocketCache.trustManager = newTrustManager
                    Pair(newSocketFactory, newTrustManager)
                }
                // OkHttp needs the trust manager together with the factory to build certificate
                // chains, so the pair is always passed as one.
                builder.sslSocketFactory(socketFactory, trustManager)
                // 主机名由系统的 HostnameVerifier 校验
                builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            } else if (sdk < Build.VERSION_CODES.N) {   // API 21-23
                // 使用共享的 TLS SocketFactory 和 TrustManager
                val cachedSocketFactory = SslSocketCache.socketFactory
                val cachedTrustManager = SslSocketCache.trustManager
                val (socketFactory, trustManager) = if (cachedSocketFactory != null && cachedTrustManager != null) {
                    Pair(cachedSocketFactory, cachedTrustManager)
                } else {
                    val newTrustManager = MyAppGlideModule.defaultTrustManager()
                    val sslContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, arrayOf(newTrustManager), SecureRandom())
                    val newSocketFactory = TlsSocketFactory(sslContext.socketFactory)
                    SslSocketCache.socketFactory = newSocketFactory
                    SslSocketCache.trustManager = newTrustManager
                    Pair(newSocketFactory, newTrustManager)
                }
                builder.sslSocketFactory(socketFactory, trustManager)
                builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            }
            // API 24+ 使用系统默认值
        } catch (_: Exception) {
            // 如果配置失败，忽略并使用系统默认值，至少不会崩溃
        }

        // Timeouts, retry and redirect settings apply on every API level, even if the TLS block
        // above failed.
        return builder.build()
    }

    /**
     * Built on first use. Kotlin's default lazy is synchronized, so concurrent first callers still
     * get one instance, and its connection pool is shared by all methods.
     */
    private val client: OkHttpClient by lazy { createClient() }

    /**
     * 下载大文件工具（流式写入，带进度回调）
     */
    suspend fun downloadFile(
        url: String,
        destFile: File,
        onProgress: ((progress: Int) -> Unit)? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // Declared outside the try so the finally block can close it on every exit path.
        var response: okhttp3.Response? = null
        try {
            // Only lastError is reset here. lastResponseHeaders keeps the value from an earlier
            // get or post.
            lastError = ""

            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                .build()
            
            // A blocking call, which is why the whole body runs on Dispatchers.IO.
            response = client.newCall(request).execute()
            // Returns before destFile is opened, so a failed status leaves any existing file
            // untouched.
            if (!response.isSuccessful || response.body == null) {
                lastError = "下载 HTTP Error: ${response.code}"
                return@withContext false
            }

            val body = response.body!!
            // This is -1 when the server sends no length, which turns off progress reporting
            // below.
            val contentLength = body.contentLength()
            val source = body.source()

            // Creates missing parent directories. Failure is not checked here; it surfaces when
            // the sink is opened.
            if (destFile.parentFile != null) {
                destFile.parentFile!!.mkdirs()
            }

            // Okio's File.sink() truncates an existing file, so a retry overwrites the earlier
            // attempt instead of appending.
            val sink = destFile.sink().buffer()
            sink.use {
                val buffer = Buffer()
                var bytesReadTotal = 0L
                var lastProgress = -1
                while (true) {
                    // Reads at most 8192 bytes per pass into the scratch buffer. sink.write then
                    // drains exactly that many bytes.
                    val bytesRead = source.read(buffer, 8192L)
                    if (bytesRead == -1L) break
                    sink.write(buffer, bytesRead)
                    bytesReadTotal += bytesRead
                    
                    if (contentLength > 0 && onProgress != null) {
                        // Integer percent of bytes so far. Example: 3,000,000 of 12,000,000 bytes
                        // gives 300,000,000 / 12,000,000 = 25.
                        val currentProgress = ((bytesReadTotal * 100) / contentLength).toInt()
                        // Fires only when the percent changes, so a known-length download triggers
                        // at most about 101 callbacks rather than one per chunk.
                        if (currentProgress != lastProgress) {
                            // The callback runs on the main dispatcher, and the read loop suspends
                            // until it returns.
                            withContext(Dispatchers.Main) {
                                onProgress(currentProgress)
                            }
                            lastProgress = currentProgress
                        }
                    }
                }
                // Pushes buffered bytes to disk before use() closes the sink. A flush error lands
                // in the catch and deletes the file.
                sink.flush()
            }
            true
        } catch (e: Exception) {
            // Any exception after the request starts, including coroutine cancellation or a write
            // failure, ends up here.
            lastError = "下载异常: ${e.message}"
            // Removes the partially written file so callers never see a truncated download marked
            // as present.
            if (destFile.exists()) destFile.delete()
            false
        } finally {
            // Closing the response releases its connection back to the shared pool.
            response?.close()
        }
    }

    /**
     * 执行 GET 请求（OkHttp 失败时回退到 HttpURLConnection）
     *
     * @param url    目标 URL
     * @param userAgent 可选 User-Agent
     * @param extraHeaders 额外 HTTP 头（User-Agent 按名字大小写不敏感匹配）
     * @return 响应字符串或 null（失败时调用 [lastError] 获取错误详情）
     */
    fun get(
        url: String,
        userAgent: String? = null,
        extraHeaders: Map<String, String> = emptyMap()
    ): String? {
        // Both fields are cleared first, so stale data from an earlier call can't be mistaken for
        // this call's result.
        lastError = ""
        lastResponseHeaders = emptyMap()
        return try {
            val builder = Request.Builder().url(url)

            // 调用方的 extraHeaders 可覆盖默认 User-Agent
            val merged = LinkedHashMap<String, String>()
            // The default goes in first under the exact key "User-Agent"; an extra header with
            // that exact spelling overwrites it.
            merged["User-Agent"] = userAgent ?: DEFAULT_USER_AGENT
            // Entries with a blank name or blank value are dropped.
            for ((key, value) in extraHeaders) {
                if (key.isNotBlank() && value.isNotBlank()) {
                    merged[key] = value
                }
            }
            // The map is case-sensitive, so an extra "user-agent" becomes a second entry. The
            // default, inserted first under "User-Agent", is the one found here, and the loop
            // below skips the lowercase one. A blank userAgent argument falls back to
            // DEFAULT_USER_AGENT.
            val ua = merged.entries.firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }?.value
                ?.takeIf { it.isNotBlank() } ?: DEFAULT_USER_AGENT
            builder.header("User-Agent", ua)
            // Adds every remaining header. header() replaces rather than appends, so each name is
            // sent once.
            for ((name, value) in merged) {
                if (!name.equals("User-Agent", ignoreCase = true) && value.isNotBlank()) {
                    builder.header(name, value)
                }
            }

            val request = builder.build()

            // Only an exception reaches the fallback. A non-2xx reply from OkHttp is final and
            // returns null.
            val response = client.newCall(request).execute()
            // 缓存响应头（多值保留）
            val rawHeaders = response.headers.toMultimap()
            // Headers are stored before the status check, so callers can inspect them even when
            // the method returns null.
            lastResponseHeaders = rawHeaders
                .filterKeys { it.isNotBlank() }

            if (response.isSuccessful) {
                // Returns null only when there is no body. An empty body returns "".
                response.body?.string()
            } else {
                // Only the first 100 characters of the error body go into lastError, keeping the
                // message short.
                val errorBody = response.body?.string()?.take(100)
                lastError = "HTTP Error: ${response.code} ${response.message}. Body: $errorBody"
                null
            }
        } catch (e: Exception) {
            // Fallback to HttpURLConnection if OkHttp fails
            try {
                // The cast throws for non-HTTP schemes, and a malformed URL throws here too. Both
                // are caught by the inner catch.
                val conn = URL(url).openConnection() as HttpURLConnection
                // 30000 ms matches the 30-second OkHttp connect and read timeouts.
                conn.connectTimeout = 30000
                conn.readTimeout = 30000
                conn.requestMethod = "GET"
                // Repeats the header merge from the OkHttp path, so both transports send the same
                // headers.
                val merged = LinkedHashMap<String, String>()
                merged["User-Agent"] = userAgent ?: DEFAULT_USER_AGENT
                for ((key, value) in extraHeaders) {
                    if (key.isNotBlank() && value.isNotBlank()) {
                        merged[key] = value
                    }
                }
                val ua = merged.entries.firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }?.value
                    ?.takeIf { it.isNotBlank() } ?: DEFAULT_USER_AGENT
                conn.setRequestProperty("User-Agent", ua)
                for ((name, value) in merged) {
                    if (!name.equals("User-Agent", ignoreCase = true) && value.isNotBlank()) {
                        conn.setRequestProperty(name, value)
                    }
                }

                // Builds a generic "TLS" context from the platform-default trust manager, not the
                // cached TLSv1.2 factory.
                if (conn is HttpsURLConnection) {
                    // Server chains are checked against the platform's CAs, host names by its verifier.
                    val trustManagers = arrayOf<TrustManager>(MyAppGlideModule.defaultTrustManager())
                    val sc = SSLContext.getInstance("TLS")
                    sc.init(null, trustManagers, java.security.SecureRandom())
                    conn.sslSocketFactory = sc.socketFactory
                    conn.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                }

                // Reading responseCode is what actually opens the connection and sends the
                // request.
                val status = conn.responseCode
                // 缓存响应头（HttpURLConnection fallback）
                val headersMap = mutableMapOf<String, List<String>>()
                // HttpURLConnection reports the status line under a null key. Null or blank keys
                // and empty value lists are skipped, and null values are removed from each list.
                for ((key, values) in conn.headerFields) {
                    if (!key.isNullOrBlank() && !values.isNullOrEmpty()) {
                        headersMap[key] = values.filterNotNull()
                    }
                }
                lastResponseHeaders = headersMap

                // Only exactly 200 counts as success here, unlike OkHttp's 2xx check. A 204, for
                // example, returns null with "Fallback HTTP Error: 204".
                if (status == 200) {
                    conn.inputStream.bufferedReader().use { it.readText() }
                } else {
                    lastError = "Fallback HTTP Error: $status"
                    null
                }
            } catch (e2: Exception) {
                lastError = "Network Exception (Fallback failed): ${e2.message}"
                null
            }
        }
    }

    /**
     * 二进制版 GET：返回响应体字节，用于图片等二进制资源。
     * 内置大小限制防止内存溢出。
     */
    fun getBytes(
        url: String,
        userAgent: String? = null,
        maxSizeBytes: Long = 5 * 1024 * 1024L // 默认 5MB 大小限制
    ): ByteArray? {
        // Clears lastError only; lastResponseHeaders is neither cleared nor filled by this method.
        lastError = ""
        return try {
            // No extra headers are accepted; only the User-Agent is set.
            val ua = userAgent ?: DEFAULT_USER_AGENT
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", ua)
                .build()
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                // 检查 Content-Length
                val contentLength = response.body?.contentLength() ?: -1L
                if (contentLength > maxSizeBytes) {
                    lastError = "File too large: $contentLength bytes (max: $maxSizeBytes)"
                    // Closing without reading the body frees the connection right away.
                    response.close()
                    return null
                }

                // 读取后再次检查实际大小
                val bytes = response.body?.bytes()
                if (bytes != null && bytes.size > maxSizeBytes) {
                    lastError = "Downloaded data too large: ${bytes.size} bytes"
                    null
                } else {
                    bytes
                }
            } else {
                lastError = "HTTP Error: ${response.code} ${response.message}"
                response.close()
                null
            }
        } catch (e: OutOfMemoryError) {
            lastError = "Out of memory while downloading"
            // 尝试强制垃圾回收
            System.gc()
            null
        } catch (e: Exception) {
            // Fallback，同样检查大小限制
            try {
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 30000
                conn.readTimeout = 30000
                conn.requestMethod = "GET"
                conn.setRequestProperty("User-Agent", userAgent ?: DEFAULT_USER_AGENT)

                if (conn is HttpsURLConnection) {
                    // Server chains are checked against the platform's CAs, host names by its verifier.
                    val trustManagers = arrayOf<TrustManager>(MyAppGlideModule.defaultTrustManager())
                    val sc = SSLContext.getInstance("TLS")
                    sc.init(null, trustManagers, java.security.SecureRandom())
                    conn.sslSocketFactory = sc.socketFactory
                    conn.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                }

                val status = conn.responseCode
                if (status == 200) {
                    // HttpURLConnection gives -1 for an unknown length, or for one beyond Int
                    // range, so only a declared length can cause early rejection.
                    val contentLength = conn.contentLength
                    if (contentLength > maxSizeBytes) {
                        lastError = "Fallback File too large: $contentLength bytes"
                        null
                    } else {
                        val result = conn.inputStream.use { stream ->
                            val buf = ByteArrayOutputStream(maxOf(8192, stream.available()))
                            val data = ByteArray(8192)
                            var count: Int
                            // Copies in 8192-byte chunks until read returns -1 at end of stream.
                            while (stream.read(data).also { count = it } >= 0) {
                                buf.write(data, 0, count)
                            }
                            buf.toByteArray()
                        }
                        // Called only on the success path after reading. Error branches return
                        // without disconnecting.
                        conn.disconnect()
                        if (result.size > maxSizeBytes) {
                            lastError = "Fallback Downloaded data too large: ${result.size} bytes"
                            null
                        } else {
                            result
                        }
                    }
                } else {
                    lastError = "Fallback HTTP Error: $status"
                    null
                }
            } catch (e2: Exception) {
                lastError = "Network Exception (Fallback failed): ${e2.message}"
                null
            }
        }
    }

    /**
     * 执行 POST 请求（JSON 请求体，OkHttp 失败时回退到 HttpURLConnection）
     */
    fun post(
        url: String,
        jsonBody: String,
        extraHeaders: Map<String, String> = emptyMap()
    ): String? {
        // Both shared fields are cleared first, as in get.
        lastError = ""
        lastResponseHeaders = emptyMap()
        return try {
            val merged = LinkedHashMap<String, String>()
            // Defaults are placed first so extra headers with these exact names replace them.
            merged["User-Agent"] = DEFAULT_USER_AGENT
            merged["Content-Type"] = "application/json; charset=utf-8"
            for ((key, value) in extraHeaders) {
                if (key.isNotBlank() && value.isNotBlank()) {
                    merged[key] = value
                }
            }
            // Uses the same case-sensitive merge as get: a differently cased duplicate loses to
            // the default entered first.
            val ua = merged.entries.firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }?.value
                ?.takeIf { it.isNotBlank() } ?: DEFAULT_USER_AGENT
            // An unparseable Content-Type makes toMediaTypeOrNull return null, so the body is then
            // sent with no media type.
            val contentType = merged.entries.firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }?.value
                ?.takeIf { it.isNotBlank() } ?: "application/json; charset=utf-8"

            val body = jsonBody.toRequestBody(contentType.toMediaTypeOrNull())
            val builder = Request.Builder()
                .url(url)
                .post(body)
                .header("User-Agent", ua)
            // Content-Type is not skipped here, so it is also set as an explicit header alongside
            // the body's media type.
            for ((name, value) in merged) {
                if (!name.equals("User-Agent", ignoreCase = true) && value.isNotBlank()) {
                    builder.header(name, value)
                }
            }
            val request = builder.build()

            val response = client.newCall(request).execute()
            val rawHeaders = response.headers.toMultimap()
            lastResponseHeaders = rawHeaders
                .filterKeys { it.isNotBlank() }
            // The body is read whatever the status, so error pages reach the caller as well.
            val responseBody = response.body?.string()
            // A non-2xx reply still returns its body. Callers must check lastError to tell success
            // from failure.
            if (!response.isSuccessful) {
                lastError = "POST Error: ${response.code}. Body: ${responseBody?.take(100)}"
            }
            responseBody
        } catch (e: Exception) {
            // Fallback POST
            try {
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 30000
                conn.readTimeout = 30000
                conn.requestMethod = "POST"
                val merged = LinkedHashMap<String, String>()
                merged["User-Agent"] = DEFAULT_USER_AGENT
                merged["Content-Type"] = "application/json; charset=utf-8"
                for ((key, value) in extraHeaders) {
                    if (key.isNotBlank() && value.isNotBlank()) {
                        merged[key] = value
                    }
                }
                val ua = merged.entries.firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }?.value
                    ?.takeIf { it.isNotBlank() } ?: DEFAULT_USER_AGENT
                val contentType = merged.entries.firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }?.value
                    ?.takeIf { it.isNotBlank() } ?: "application/json; charset=utf-8"
                // User-Agent and Content-Type are set once from the resolved values. The loop then
                // skips both names so they are not sent twice.
                conn.setRequestProperty("User-Agent", ua)
                conn.setRequestProperty("Content-Type", contentType)
                for ((name, value) in merged) {
                    if (!name.equals("User-Agent", ignoreCase = true) &&
                        !name.equals("Content-Type", ignoreCase = true) &&
                        value.isNotBlank()
                    ) {
                        conn.setRequestProperty(name, value)
                    }
                }
                // Must be set before outputStream is requested, which switches the connection into
                // request-body mode.
                conn.doOutput = true

                if (conn is HttpsURLConnection) {
                    // Server chains are checked against the platform's CAs, host names by its verifier.
                    val trustManagers = arrayOf<TrustManager>(MyAppGlideModule.defaultTrustManager())
                    val sc = SSLContext.getInstance("TLS")
                    sc.init(null, trustManagers, java.security.SecureRandom())
                    conn.sslSocketFactory = sc.socketFactory
                    conn.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                }

                // Kotlin's toByteArray() encodes as UTF-8, which matches the default charset in
                // Content-Type.
                conn.outputStream.use { os ->
                    os.write(jsonBody.toByteArray())
                }

                val status = conn.responseCode
                val headersMap = conn.headerFields
                    .mapNotNull { (key, values) ->
                        if (key != null && key.isNotBlank() && !values.isNullOrEmpty()) {
                            key to values.filterNotNull()
                        } else null
                    }
                    .toMap()
                lastResponseHeaders = headersMap

                // Non-2xx bodies come from errorStream, which can be null, and then the returned
                // body is null.
                val responseBody = (if (status in 200..299) conn.inputStream else conn.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
                if (status !in 200..299) {
                    lastError = "Fallback POST Error: $status. Body: ${responseBody?.take(100)}"
                }
                responseBody
            } catch (e2: Exception) {
                lastError = "POST Exception (Fallback failed): ${e2.message}"
                null
            }
        }
    }

    /**
     * Follows up to five redirects by hand with a client that never reuses a connection. The
     * User-Agent and Referer are picked again for each hop, and the method returns the last URL
     * reached. If the client cannot be built, or any request throws, it returns the input URL.
     */
    fun resolveOneTimePhpUrl(url: String): String {
        // 一次性 Client：关闭连接池、禁用自动重定向，确保每次都重新请求不复用连接
        val noCacheBuilder = try {
            // A pool with zero idle connections and a 1 ms keep-alive, plus "Connection: close",
            // makes each hop open a fresh connection.
            OkHttpClient.Builder()
                .connectionPool(ConnectionPool(0, 1, TimeUnit.MILLISECONDS))
                .followRedirects(false)  // 手动控制跳转
                .followSslRedirects(false)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
        } catch (_: Exception) {
            // If building the client fails, the URL is returned unchanged instead of throwing.
            return url
        }
        // Same TLS setup as createClient, sharing the SslSocketCache pair.
        try {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < Build.VERSION_CODES.LOLLIPOP) {         // API 20 及以下
                val cachedSocketFactory = SslSocketCache.socketFactory
                val cachedTrustManager = SslSocketCache.trustManager
                val (socketFactory, trustManager) = if (cachedSocketFactory != null && cachedTrustManager != null) {
                    Pair(cachedSocketFactory, cachedTrustManager)
                } else {
                    val newTrustManager = MyAppGlideModule.defaultTrustManager()
                    val sslContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, arrayOf(newTrustManager), SecureRandom())
                    val newSocketFactory = TlsSocketFactory(sslContext.socketFactory)
                    SslSocketCache.socketFactory = newSocketFactory
                    SslSocketCache.trustManager = newTrustManager
                    Pair(newSocketFactory, newTrustManager)
                }
                noCacheBuilder.sslSocketFactory(socketFactory, trustManager)
                noCacheBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            } else if (sdk < Build.VERSION_CODES.N) {   // API 21-23
                val cachedSocketFactory = SslSocketCache.socketFactory
                val cachedTrustManager = SslSocketCache.trustManager
                val (socketFactory, trustManager) = if (cachedSocketFactory != null && cachedTrustManager != null) {
                    Pair(cachedSocketFactory, cachedTrustManager)
                } else {
                    val newTrustManager = MyAppGlideModule.defaultTrustManager()
                    val sslContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, arrayOf(newTrustManager), SecureRandom())
                    val newSocketFactory = TlsSocketFactory(sslContext.socketFactory)
                    SslSocketCache.socketFactory = newSocketFactory
                    SslSocketCache.trustManager = newTrustManager
                    Pair(newSocketFactory, newTrustManager)
                }
                noCacheBuilder.sslSocketFactory(socketFactory, trustManager)
                noCacheBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            }
        } catch (_: Exception) {
            // 配置失败时使用系统默认值
        }
        val noCacheClient = try {
            noCacheBuilder.build()
        } catch (_: Exception) {
            return url
        }
        return try {
            var currentUrl = url
            var redirects = 0
            // Allows at most five hops. After the fifth redirect, the loop ends and returns that
            // Location without requesting it.
            while (redirects < 5) {
                // UA 选择优先级：
                //   1. AppPreferences.pendingMessage
                //   2. pref current_source_player_ua
                //   3. pref video_player_ua（用户在设置里选的，非 okhttp 默认值）
                //   4. 都没有 → 按 URL 形状给 fallback：yy / migu / 默认
                val urlLower = currentUrl.lowercase()
                // "okhttp" is both the fallback and the value treated as "not chosen", so it never
                // wins the priority check below. If the preference read fails, the value becomes
                // "".
                val userManualUa = try {
                    AppPreferences.sp.getString("video_player_ua", "okhttp") ?: "okhttp"
                } catch (_: Exception) {
                    ""
                }
                val pendingUa = try {
                    AppPreferences.pendingMessage
                } catch (_: Exception) {
                    ""
                }
                val policyUa = try {
                    AppPreferences.sp.getString("current_source_player_ua", "") ?: ""
                } catch (_: Exception) { "" }
                // First non-empty source wins: pendingMessage, then current_source_player_ua, then
                // a non-"okhttp" video_player_ua, then URL-shape fallbacks. Example: if the first
                // three are empty or "okhttp" and the URL contains "1080p.php", the second
                // URL-shape branch supplies both the User-Agent and the Referer. A
                // preference-supplied User-Agent never sends a Referer.
                val (uaStr, refererStr) = when {
                    pendingUa.isNotEmpty() -> Pair(pendingUa, "")
                    policyUa.isNotEmpty() -> Pair(policyUa, "")
                    // 用户在设置里手动选过非默认 UA → 优先用
                    userManualUa.isNotEmpty() && userManualUa != "okhttp" -> Pair(userManualUa, "")
                    // 以上都没给，按 URL 形状走 fallback
                    urlLower.contains("yy.php") || urlLower.contains("/live/yy") ->
                        Pair(
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                            "https://www.yy.com/"
                        )
                    // Matched against the lowercased URL, so the check ignores case.
                    urlLower.contains("migu") || urlLower.contains("1080p.php") ->
                        Pair("VLC/3.0.20 LibVLC/3.0.20", "https://www.miguvideo.com/")
                    else ->
                        Pair(
                            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                            ""
                        )
                }

                val request = Request.Builder()
                    .url(currentUrl)
                    .header("User-Agent", uaStr)
                    .header("Connection", "close")
                    .apply {
                        // The Referer is added only by the first two URL-shape branches.
                        if (refererStr.isNotEmpty()) header("Referer", refererStr)
                    }
                    .build()
                val response = noCacheClient.newCall(request).execute()

                val code = response.code
                // Any non-3xx code, including 4xx and 5xx, ends the loop, and the URL that
                // produced it is returned.
                if (code !in 300..399) {
                    response.close()
                    break
                }

                val location = response.header("Location")
                response.close()
                // A 3xx without a Location header also stops, returning the URL that redirected.
                if (!location.isNullOrEmpty()) {
                    // 处理相对重定向 URI
                    currentUrl = if (location.startsWith("http")) {
                        location
                    } else {
                        java.net.URI(currentUrl).resolve(location).toString()
                    }
                    redirects++
                } else {
                    break
                }
            }
            currentUrl
        } catch (e: Exception) {
            // On an exception the input URL is returned, even if some hops already succeeded.
            url
        }
    }

    /**
     * Lightweight redirect resolver — follows up to 10 redirects.
     * - Non-HTTPS URLs are returned as-is unless [isRemotePhp] is set.
     * - If the final response is a 200 HTML page, returns the first `.flv` link in it (a relative
     *   one resolved against the page), otherwise the first absolute http(s) link, otherwise the last
     *   URL reached.
     */
    fun resolveRedirectUrl(url: String, isRemotePhp: Boolean = false): String {
        // Plain-HTTP and other non-HTTPS URLs are returned without any request unless isRemotePhp
        // is true.
        if (!isRemotePhp && !url.startsWith("https://", ignoreCase = true)) return url
        return try {
            // Uses 20 seconds on API levels below 21 and 10 seconds otherwise, for both connect
            // and read.
            val dnsTimeout = if (Build.VERSION.SDK_INT < 21) 20L else 10L
            // newBuilder shares the lazy client's pool, dispatcher and TLS settings while turning
            // off automatic redirects.
            val fastClient = client.newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(dnsTimeout, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(dnsTimeout, java.util.concurrent.TimeUnit.SECONDS)
                .build()
            var currentUrl = url
            var redirects = 0
            while (redirects < 10) {
                val request = Request.Builder()
                    .url(currentUrl)
                    .header("User-Agent", DEFAULT_USER_AGENT)
                    .build()
                // Each hop sends DEFAULT_USER_AGENT only, with no Referer and no extra headers.
                val response = fastClient.newCall(request).execute()
                val code = response.code
                // A 3xx with a Location moves to the next hop. Relative values are resolved the
                // same way as in resolveOneTimePhpUrl.
                if (code in 300..399) {
                    val location = response.header("Location")
                    response.close()
                    if (!location.isNullOrEmpty()) {
                        currentUrl = if (location.startsWith("http")) {
                            location
                        } else {
                            java.net.URI(currentUrl).resolve(location).toString()
                        }
                        redirects++
                    } else break
                } else if (code == 200) {
                    val contentType = response.header("Content-Type") ?: ""
                    // Only an HTML 200 is scanned for links. Any other 200 just stops at the
                    // current URL.
                    if (contentType.contains("text/html", ignoreCase = true)) {
                        val body = response.body?.string() ?: ""
                        response.close()
                        val flvUrl = Regex("""<a\s+href="([^"]+\.flv[^"]*)"""").find(body)?.groupValues?.get(1)
                        if (flvUrl != null) {
                            return if (flvUrl.startsWith("http")) flvUrl else java.net.URI(currentUrl).resolve(flvUrl).toString()
                        }
                        // The fallback needs an absolute http(s) href. Relative non-.flv links are
                        // ignored.
                        val anchorUrl = Regex("""<a\s+href="(https?://[^"]+)"""").find(body)?.groupValues?.get(1)
                        if (anchorUrl != null) {
                            return anchorUrl
                        }
                    } else {
                        response.close()
                    }
                    // Reached for a non-HTML 200 or a page with no matching link, and returns the
                    // current URL.
                    break
                } else {
                    // Any other status stops the loop and returns the last URL reached, not the
                    // input.
                    response.close()
                    break
                }
            }
            currentUrl
        } catch (e: Exception) {
            // Only an exception returns the input URL.
            url
        }
    }
}
