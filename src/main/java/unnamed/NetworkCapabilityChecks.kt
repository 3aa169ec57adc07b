/*
 * True when the network's transports include VPN, as reported by NetworkCapabilities.
 */
package unnamed

import android.net.NetworkCapabilities

object NetworkCapabilityChecks {
    @JvmStatic
    fun isVpn(caps: NetworkCapabilities): Boolean = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
}
