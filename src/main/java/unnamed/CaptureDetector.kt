/*
 * Decides whether the app is running under traffic inspection, a debugger or an emulator, and can
 * shut the app down when inspection is found. detect gathers several signals: VPN networks, a
 * system or global proxy, listed inspection packages that are installed or running, user-added CA
 * certificates and, when enabled, an emulator-host proxy. It combines them with preference flags
 * into a CaptureDetection with a threat level and caches that result for a minute. exitIfCaptured
 * forces a fresh detect, debounces repeated exits, reports the reason through ConfigRepository
 * with a bounded wait, then finishes activities on the main thread and kills the process shortly
 * after. The object's cache, timestamps and one-shot flags are shared by all callers, and separate
 * helpers check the signing certificate's MD5, su binaries and other device traits.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.SystemProperties
import uk.garralio.mytv.legacy.LegacyApplication
import uk.garralio.mytv.legacy.data.ConfigRepository
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.NetworkInterface
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object CaptureDetector {
    /**
     * checked and detected memoize detectOnce: after the first call, later calls return the stored
     * result whatever context is passed.
     */
    private var checked = false
    private var detected = false

    /**
     * The context argument is not read; the result comes only from process and build state on the
     * first call.
     */
    fun detectOnce(context: Context): Boolean {
        if (checked) return detected
        checked = true
        // 调试器或模拟器任一命中即视为检测到
        detected = isDebuggerAttached() || isEmulator()
        return detected
    }

    fun isDebuggerAttached(): Boolean {
        // Returns true both when a debugger is attached and while the process is paused waiting
        // for one to attach.
        if (Debug.isDebuggerConnected()) return true
        if (Debug.waitingForDebugger()) return true
        return false
    }

    fun isEmulator(): Boolean {
        // An exception while reading any Build field yields false, so a failure counts as not an
        // emulator.
        return try {
            val fp = Build.FINGERPRINT ?: ""
            val model = Build.MODEL ?: ""
            val manufacturer = Build.MANUFACTURER ?: ""
            val brand = Build.BRAND ?: ""
            val device = Build.DEVICE ?: ""
            val product = Build.PRODUCT ?: ""
            val hardware = Build.HARDWARE ?: ""

            // All matches ignore case, and brand and device must both start with "generic"; the
            // chain stops at the first hit, so the file probe runs only when every property test
            // fails.
            fp.startsWith("generic", true) ||
            fp.startsWith("unknown", true) ||
            model.contains("google_sdk", true) ||
            model.contains("Emulator", true) ||
            model.contains("Android SDK built for x86", true) ||
            manufacturer.contains("Genymotion", true) ||
            (brand.startsWith("generic", true) && device.startsWith("generic", true)) ||
            product.equals("google_sdk", true) ||
            hardware.contains("goldfish", true) ||
            hardware.contains("ranchu", true) ||
            hasQemuFiles()
        } catch (_: Exception) {
            false
        }
    }

    private fun hasQemuFiles(): Boolean {
        return try {
            val paths = arrayOf(
                "/dev/socket/qemud",
                "/dev/qemu_pipe",
                "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace",
                "/system/bin/qemu-props"
            )
            // Each path is probed in its own try, so one failing probe does not stop the rest; any
            // existing file makes the result true.
            paths.any { path ->
                try { File(path).exists() } catch (_: Exception) { false }
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * On API 28 and above the signer comes from signingInfo, and below that from the deprecated
     * signatures field. Only the first signer is hashed and compared as a string with
     * expectedSignatureHash. A missing signer list or any exception gives false.
     */
    fun isSignatureValid(context: Context): Boolean {
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= 28) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
            }
            // signingInfo may be null, which leaves signatures null and ends the check with false
            // at the next test.
            val signatures = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }

            if (signatures.isNullOrEmpty()) return false

            // When several signers exist, only index 0 is compared, so the order reported by the
            // package manager decides the result.
            val signature = signatures[0]
            val md5 = signatureMd5(signature)

            // signatureMd5 emits lowercase hex, so equality holds only if expectedSignatureHash is
            // written in lowercase too.
            md5 == expectedSignatureHash
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Uses the same lookup as isSignatureValid but returns the hash itself, and an empty string
     * when no signer is found or the lookup throws.
     */
    fun getSignatureMd5(context: Context): String {
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= 28) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
            }
            val signatures = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }
            if (signatures.isNullOrEmpty()) return ""
            signatureMd5(signatures[0])
        } catch (_: Exception) { "" }
    }

    private fun signatureMd5(signature: Signature): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(signature.toByteArray())
            // The 16-byte digest becomes 32 hex characters; the formatter treats a negative byte
            // as unsigned, e.g. -1 formats as "ff".
            digest.digest().joinToString("") { String.format("%02x", it) }
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * A cached detection is reused for 60 000 ms unless a caller forces a recompute.
     */
    private val CACHE_TTL_MS = 60_000L
    /**
     * Readable from outside but written only by detect and reset.
     */
    var cachedDetection: CaptureDetection? = null
        private set
    /**
     * Wall-clock time in milliseconds of the last stored detection; 0 after reset.
     */
    private var cachedAt = 0L
    // 强制退出防抖
    @Volatile private var lastExitTime = 0L
    private const val EXIT_COOLDOWN_MS = 1500L

    fun detect(context: Context, force: Boolean = false): CaptureDetection {
        val cached = cachedDetection
        // Example: cachedAt 10 000 and now 69 999 gives 59 999 < 60 000, so the cached value
        // returns; at 70 000 the signals are gathered again.
        if (!force && cached != null && System.currentTimeMillis() - cachedAt < CACHE_TTL_MS) {
            return cached
        }
        val vpn = hasVpnInterface(context)
        val systemProxy = hasSystemProxy(context)
        val installedApps = getInstalledCaptureApps(context)
        // The VPN flag is passed on because running apps are looked up only when a VPN network is
        // present and at least one listed package is installed.
        val runningApps = findRunningCaptureApps(context, installedApps, vpn)
        val hasUserCert = hasUserCaCerts()
        // The emulator-host proxy probe stays off unless the preference is set, since its default
        // is false.
        val hostCaptureProxy = if (AppPreferences.sp.getBoolean("host_capture_detect_enabled", false)) {
            isHostCaptureProxy(context)
        } else false
        // Neither a VPN nor a proxy alone counts. Detection needs a running listed app, an
        // installed one under strict mode (on by default), a proxy together with a user CA
        // certificate, or the host proxy match.
        val isDetected = runningApps.isNotEmpty() ||
            (installedApps.isNotEmpty() && AppPreferences.sp.getBoolean("capture_apps_strict_enabled", true)) ||
            (systemProxy && hasUserCert) ||
            hostCaptureProxy
        // The branches repeat the detection conditions in the same order, so detected is true
        // exactly when level is above 0. Example: proxy plus user certificate with no listed apps
        // gives level 2.
        val level = when {
            runningApps.isNotEmpty() -> 3
            installedApps.isNotEmpty() && AppPreferences.sp.getBoolean("capture_apps_strict_enabled", true) -> 3
            systemProxy && hasUserCert -> 2
            hostCaptureProxy -> 2
            else -> 0
        }
        val result = CaptureDetection(
            vpnDetected = vpn,
            systemProxyDetected = systemProxy,
            damageApps = installedApps,
            activeDamageApps = runningApps,
            hasUserCaCert = hasUserCert,
            isHostCaptureProxy = hostCaptureProxy,
            detected = isDetected,
            threatLevel = level
        )
        // Forced runs also refresh the cache, so a non-forced call within the next minute gets
        // this result.
        cachedDetection = result
        cachedAt = System.currentTimeMillis()
        if (level > 0) {
            installedApps.toString()
            runningApps.toString()
        }
        return result
    }

    /**
     * Clearing both fields makes the next detect recompute, even when it is not forced.
     */
    fun reset() {
        cachedDetection = null
        cachedAt = 0L
    }

    /** Called once at app start: begins with no cached result. */
    fun init(context: Context) {
        reset()
    }

    /** Runs the first detection at app start, so the config request can send its summary. */
    fun start(context: Context) {
        // Forcing ignores any earlier cache and stores a fresh result for later non-forced calls.
        detect(context, force = true)
    }

    /**
     * Builds a map of network interfaces, proxy system properties and a freshly forced detection.
     * When something throws, the entries collected so far are kept and an "error" entry is added.
     */
    fun collectDiagnostics(context: Context): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        return try {
            val interfaces = mutableListOf<Map<String, Any>>()
            // getNetworkInterfaces may return null, in which case the interface list stays empty.
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { nif ->
                interfaces.add(mapOf(
                    "name" to (nif.name ?: "null"),
                    "displayName" to (nif.displayName ?: "null"),
                    "isUp" to nif.isUp.toString(),
                    "isLoopback" to nif.isLoopback.toString(),
                    "isVirtual" to nif.isVirtual.toString()
                ))
            }
            result["networkInterfaces"] = interfaces

            val props = mutableMapOf<String, String>()
            try {
                props["http.proxyHost"] = System.getProperty("http.proxyHost") ?: "null"
                props["http.proxyPort"] = System.getProperty("http.proxyPort") ?: "null"
                props["https.proxyHost"] = System.getProperty("https.proxyHost") ?: "null"
            } catch (e: Exception) { props["error"] = e.message ?: "unknown" }
            result["systemProperties"] = props

            // This forced run also replaces the cached detection used by other callers.
            val det = detect(context, force = true)
            result["currentDetection"] = det
            result
        } catch (e: Exception) {
            result["error"] = e.message ?: "unknown error"
            result
        }
    }

    fun exitIfCaptured(context: Context, reason: String = ""): Boolean {
        // Does nothing unless auto-exit is enabled, since the preference defaults to false.
        if (!AppPreferences.sp.getBoolean("packet_capture_auto_exit_enabled", false)) return false
        val det = detect(context, force = true)
        if (!det.detected) {
            // Clearing the timestamp lets the next positive detection exit at once instead of
            // waiting out the cooldown.
            lastExitTime = 0L
            return false
        }
        // 防抖：若距离上次触发退出不足阈值，忽略本次退出
        val now = System.currentTimeMillis()
        // Example: an exit at 10 000 followed by a call at 11 000 gives 1 000 < 1 500, so true
        // returns without scheduling a second exit; a call at 11 500 proceeds.
        if (now - lastExitTime < EXIT_COOLDOWN_MS) {
            return true
        }
        lastExitTime = now
        det.reason()
        // This blocks the calling thread for up to 1.2 s before teardown is posted, so the report
        // has a chance to go out before the process ends.
        syncSecurityStatus(det.reason())
        // Posting to the main looper makes the activity calls run on the main thread whichever
        // thread called exitIfCaptured.
        Handler(Looper.getMainLooper()).post { finishActivities() }
        return true
    }

    private const val prefix = "SG"
    private const val expectedSignatureHash = "__EXPECTED_SIGNATURE__"

    /**
     * Finishes the activity held by LegacyApplication.instanceRef, if any, and ignores failures.
     * The kill is scheduled in every case, whether or not an activity was found.
     */
    private fun finishActivities() {
        val activity: Activity? = LegacyApplication.instanceRef?.get()
        try {
            if (activity != null) {
                activity.finishAffinity()
                // finishAndRemoveTask exists only from API 21, so the call is guarded.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.finishAndRemoveTask()
                }
            }
        } catch (_: Exception) { }
        // The 120 ms delay lets the posted finish calls run before the process is killed.
        Handler(Looper.getMainLooper()).postDelayed({ killProcess() }, 120)
    }

    private fun killProcess() {
        // Each exit step has its own try, so a failure in killProcess still reaches System.exit.
        try { android.os.Process.killProcess(android.os.Process.myPid()) } catch (_: Exception) {}
        try { System.exit(0) } catch (_: Exception) {}
    }

    /**
     * Skips a blank reason, and a reason that ConfigRepository reports as recently synced.
     */
    private fun syncSecurityStatus(reason: String) {
        if (reason.isBlank() || ConfigRepository.wasSecurityStatusSyncedRecently(reason)) {
            return
        }
        try {
            // The worker counts the latch down in finally, so the waiting caller is released even
            // if the sync throws.
            val latch = CountDownLatch(1)
            Thread {
                try {
                    ConfigRepository.syncSecurityStatusNow(reason)
                } finally {
                    latch.countDown()
                }
            }.start()
            // The wait is capped at 1 200 ms and its result is ignored; on timeout the worker
            // thread keeps running on its own.
            latch.await(1200, TimeUnit.MILLISECONDS)
        } catch (_: Exception) {
        }
    }

    /**
     * The defaults make missing properties read as a non-debuggable, secure build; the check is
     * true only when ro.debuggable is "1" and ro.secure is "0".
     */
    private fun isDebuggableRom(): Boolean {
        return try {
            val debuggable = SystemProperties.get("ro.debuggable", "0")
            val secure = SystemProperties.get("ro.secure", "1")
            debuggable == "1" && secure == "0"
        } catch (_: Exception) { false }
    }

    /**
     * Matches the listed model-name substrings, ignoring case.
     */
    private fun isEmulatorModel(): Boolean {
        return try {
            val model = Build.MODEL ?: ""
            model.contains("MuMu", true) ||
            model.contains("BlueStacks", true) ||
            model.contains("Nox", true)
        } catch (_: Exception) { false }
    }

    /**
     * Sends a HEAD request with 3 s connect and read timeouts. The network counts as slow when the
     * whole call takes over 5 000 ms, and any exception, including a timeout, also returns true.
     */
    private fun isNetworkSlow(): Boolean {
        return try {
            val start = System.currentTimeMillis()
            val url = URL("http://www.baidu.com")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            conn.requestMethod = "HEAD"
            conn.responseCode
            conn.disconnect()
            val elapsed = System.currentTimeMillis() - start
            elapsed > 5000
        } catch (_: Exception) { true }
    }

    /**
     * Sums received and transmitted bytes from /proc/net/dev, skipping loopback and dummy
     * interfaces, and reports true when either total exceeds 1 000 000 000 bytes.
     */
    private fun hasExcessiveTraffic(): Boolean {
        return try {
            val process = Runtime.getRuntime().exec("cat /proc/net/dev")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var rxTotal = 0L
            var txTotal = 0L
            reader.forEachLine { line ->
                if (!line.contains(":") || line.contains("lo:") || line.contains("dummy")) return@forEachLine
                val parts = line.split(":")
                // In this layout, after "name:" come eight receive columns and then the transmit
                // columns. Example: "wlan0: 1500 10 0 0 0 0 0 0 2500 ..." adds 1500 to rx and 2500
                // to tx. A field that will not parse adds 0.
                val nums = parts[1].trim().split(Regex("\\s+"))
                if (nums.size >= 9) {
                    rxTotal += nums[0].toLongOrNull() ?: 0L
                    txTotal += nums[8].toLongOrNull() ?: 0L
                }
            }
            reader.close()
            rxTotal > 1000000000L || txTotal > 1000000000L
        } catch (_: Exception) { false }
    }

    /**
     * Returns true when any of the listed su or superuser paths exists; each probe failure counts
     * as absent.
     */
    fun hasSuBinary(): Boolean {
        return try {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
            )
            paths.any { path ->
                try { File(path).exists() } catch (_: Exception) { false }
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Checks two directories of added CA certificates, and any entry in either returns true. A
     * listFiles result of null, as when a directory is unreadable, counts as empty.
     */
    fun hasUserCaCerts(): Boolean {
        return try {
            val userCaDir = File("/data/misc/user/0/cacerts-added")
            if (userCaDir.exists() && userCaDir.isDirectory) {
                val files = userCaDir.listFiles()
                if (files != null && files.isNotEmpty()) return true
            }
            val keychainDir = File("/data/misc/keychain/cacerts-added")
            if (keychainDir.exists() && keychainDir.isDirectory) {
                val files = keychainDir.listFiles()
                if (files != null && files.isNotEmpty()) return true
            }
            false
        } catch (_: Exception) { false }
    }

    /**
     * An http proxy needs both host and port, while an https host alone is enough. The global
     * setting counts unless it is empty or ":0".
     */
    fun hasSystemProxy(context: Context): Boolean {
        return try {
            val httpProxy = System.getProperty("http.proxyHost")
            val httpPort = System.getProperty("http.proxyPort")
            if (!httpProxy.isNullOrEmpty() && !httpPort.isNullOrEmpty()) return true

            val httpsProxy = System.getProperty("https.proxyHost")
            if (!httpsProxy.isNullOrEmpty()) return true

            val settingsProxy = ProxySettings.getGlobalProxy(context.contentResolver)
            if (!settingsProxy.isNullOrEmpty() && settingsProxy != ":0") return true

            false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Tries the http properties, then the https properties, then the global setting, and returns
     * the first endpoint that parses. Each endpoint is tagged with its source; unlike
     * hasSystemProxy, the https case needs a valid port here.
     */
    private fun getSystemProxy(context: Context): ProxyEndpoint? {
        val host = System.getProperty("http.proxyHost")?.trim().orEmpty()
        val port = System.getProperty("http.proxyPort")?.trim().orEmpty()
        val httpProxy = createProxy(host, port, "system_http")
        if (httpProxy != null) return httpProxy

        val httpsHost = System.getProperty("https.proxyHost")?.trim().orEmpty()
        val httpsPort = System.getProperty("https.proxyPort")?.trim().orEmpty()
        val httpsProxy = createProxy(httpsHost, httpsPort, "system_https")
        if (httpsProxy != null) return httpsProxy

        val settingsProxy = try {
            ProxySettings.getGlobalProxy(context.contentResolver)?.trim().orEmpty()
        } catch (_: Exception) { "" }
        if (settingsProxy.isNotEmpty() && settingsProxy != ":0") {
            val settingsEndpoint = parseProxyUrl(settingsProxy, "settings_global")
            if (settingsEndpoint != null) return settingsEndpoint
        }
        return null
    }

    private fun parseProxyUrl(url: String, source: String): ProxyEndpoint? {
        if (url.isBlank()) return null
        val normalized = url.removePrefix("http://").removePrefix("https://")
        val host = normalized.substringBefore(':').trim()
        val port = normalized.substringAfter(':').trim()
        return createProxy(host, port, source)
    }

    /**
     * Returns null for a blank host, a non-numeric port or a port outside 1..65535.
     */
    private fun createProxy(host: String, portText: String, source: String): ProxyEndpoint? {
        if (host.isBlank()) return null
        val port = portText.toIntOrNull() ?: return null
        if (port !in 1..65535) return null
        return ProxyEndpoint(host, port, source)
    }

    /**
     * Counts lines of ip route output that contain "192.168." and "via", skipping lines that
     * contain the device model string, and reports whether any were counted.
     */
    private fun hasLanGateway(): Boolean {
        return try {
            val process = Runtime.getRuntime().exec("ip route show")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var count = 0
            reader.forEachLine { line ->
                if (line.contains("192.168.") && line.contains("via")) {
                    if (!line.contains(Build.MODEL ?: "")) count++
                }
            }
            reader.close()
            count > 0
        } catch (_: Exception) { false }
    }

    /**
     * Only the ConnectivityManager capability checks can return true: the active network on API 23
     * and above, then every network on API 21 and above. The VPN test itself is
     * NetworkCapabilityChecks.isVpn.
     */
    fun hasVpnInterface(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= 21) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (cm != null) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        val active = cm.activeNetwork
                        val caps = cm.getNetworkCapabilities(active)
                        if (caps != null && NetworkCapabilityChecks.isVpn(caps)) {
                            return true
                        }
                    }
                    val networks = cm.allNetworks
                    for (network in networks) {
                        val caps = cm.getNetworkCapabilities(network)
                        if (caps != null && NetworkCapabilityChecks.isVpn(caps)) {
                            return true
                        }
                    }
                }
            }
            val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            // 接口扫描结果不参与判定
            interfaces.forEach { nif ->
                val name = nif.name?.lowercase(Locale.ROOT) ?: ""
                nif.displayName?.lowercase(Locale.ROOT)
                val tunnelName = name.startsWith("tun") ||
                    name.startsWith("ppp") ||
                    name.contains("vpn") ||
                    name.contains("pptp") ||
                    name.contains("l2tp") ||
                    name.contains("ipsec")
                val physicalName = name.contains("wlan") || name.contains("eth") || name.contains("lo") ||
                    name.contains("dummy") || name.contains("rmnet")
                if ((tunnelName || !physicalName) && nif.isUp) {
                    nif.isLoopback
                }
            }
            false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Applies only on an emulator with a parseable proxy. The port must be in the listed set, and
     * the host must either be a loopback or emulator-host address, or contain one of the listed
     * tool-name substrings.
     */
    fun isHostCaptureProxy(context: Context): Boolean {
        return try {
            if (!isEmulator()) return false
            val proxy = getSystemProxy(context) ?: return false
            val host = proxy.host.lowercase(Locale.ROOT)
            val port = proxy.port

            val port80 = listOf(8080, 8081, 8888, 8889, 8866, 8899, 9090, 9091).contains(port)
            val hostMatch = host == "127.0.0.1" || host == "localhost" || host == "10.0.2.2" || host == "10.0.3.2" || host == "10.0.2.3" || host == "10.0.3.3" || host == "172.16.100.2"
            val hostCaptureProxy = port80 && hostMatch
            hostCaptureProxy ||
            (port80 && (host.contains("charles", true) || host.contains("reqable", true) || host.contains("mitm", true) || host.contains("burp", true)))
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Maps package names to labels; the linked map keeps insertion order, so results are listed in
     * this order. Callers pass labels around, not package names.
     */
    private val captureApps = linkedMapOf(
        "com.guoshi.httpcanary" to "HttpCanary",
        "com.guoshi.httpcanary.premium" to "HttpCanary Premium",
        "com.reqable.android" to "Reqable",
        "app.greyshirts.sslcapture" to "Packet Capture",
        "com.realsignal.packetcapturepro" to "Packet Capture Pro",
        "jp.co.taosoftware.android.packetcapture" to "tPacketCapture",
        "com.minhui.networkcapture" to "NetworkCapture",
        "com.emanuelef.remote_capture" to "PCAPdroid",
        "com.zimperium.zanti" to "zANTI",
        "org.csploit.android" to "cSploit",
        "it.evilsocket.dsploit" to "dSploit",
        "su.sniff.cepter" to "Intercepter-NG",
        "lv.n3o.shark" to "Shark for Root",
        "org.proxydroid" to "ProxyDroid",
        "com.egorovandreyrm.pcapremote" to "PCAPRemote",
        "de.robv.android.xposed.installer" to "Xposed",
        "io.va.exposed" to "VirtualXposed",
        "com.saurik.substrate" to "Substrate"
    )

    fun getInstalledCaptureApps(context: Context): List<String> {
        val pm = context.packageManager
        val detected = mutableListOf<String>()
        captureApps.forEach { (pkg, label) ->
            try {
                // A package that is not installed makes getPackageInfo throw, and the catch skips
                // it.
                pm.getPackageInfo(pkg, 0)
                detected += label
            } catch (_: Exception) {}
        }
        return detected
    }

    private fun findRunningCaptureApps(context: Context, packages: List<String>, vpnDetected: Boolean): List<String> {
        // Returns empty without a VPN network or without installed listed packages, so no process
        // query is made then.
        if (!vpnDetected || packages.isEmpty()) return emptyList()
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return emptyList()
            // Collects both process names and each process's package list, and a null process list
            // gives an empty set.
            val runningPackages = am.runningAppProcesses?.flatMap { process ->
                buildList {
                    process.processName?.let(::add)
                    process.pkgList?.forEach(::add)
                }
            }?.toSet().orEmpty()
            captureApps.mapNotNull { (pkg, label) ->
                if (!packages.contains(label)) return@mapNotNull null
                // A process named after the package or after "package:" followed by a suffix, i.e.
                // a secondary process of the app, counts as running.
                if (runningPackages.any { running -> running == pkg || running.startsWith("$pkg:") }) label else null
            }
        } catch (_: Exception) {
            emptyList()
        }
    }
}
