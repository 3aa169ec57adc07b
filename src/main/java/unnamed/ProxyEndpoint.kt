package unnamed

/** A proxy found on the device, and where it was read (system_http, system_https, settings_global). */
data class ProxyEndpoint(val host: String, val port: Int, val source: String)
