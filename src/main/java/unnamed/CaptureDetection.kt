package unnamed

/**
 * One result of CaptureDetector.detect. reason() names what made it a capture (empty when none);
 * summary() is the whole result in one line, sent to the backend as sec_status.
 */
data class CaptureDetection(
    val vpnDetected: Boolean,
    val systemProxyDetected: Boolean,
    val damageApps: List<String>,
    val activeDamageApps: List<String>,
    val hasUserCaCert: Boolean,
    val isHostCaptureProxy: Boolean,
    val detected: Boolean,
    val threatLevel: Int
) {
    // Same order as CaptureDetector's threat level; level 3 without a running app means an
    // installed app under the strict check.
    fun reason(): String = when {
        activeDamageApps.isNotEmpty() -> "capture_app_running:" + activeDamageApps.joinToString(",")
        threatLevel >= 3 && damageApps.isNotEmpty() -> "capture_app_installed:" + damageApps.joinToString(",")
        systemProxyDetected && hasUserCaCert -> "system_proxy_user_ca"
        isHostCaptureProxy -> "host_capture_proxy"
        else -> ""
    }

    fun summary(): String =
        "detected=" + (if (detected) 1 else 0) +
            ";level=" + threatLevel +
            ";vpn=" + (if (vpnDetected) 1 else 0) +
            ";proxy=" + (if (systemProxyDetected) 1 else 0) +
            ";user_ca=" + (if (hasUserCaCert) 1 else 0) +
            ";host_proxy=" + (if (isHostCaptureProxy) 1 else 0) +
            ";apps=" + damageApps.joinToString(",") +
            ";active=" + activeDamageApps.joinToString(",") +
            ";reason=" + reason()
}
