/*
 * Mutable byte counters for one package's Wi-Fi and mobile traffic, each starting at zero.
 */
package app.storage

data class NetworkUsage(
    var packageName: String? = null,
    var bytesSentWifi: Long = 0,
    var bytesReceivedWifi: Long = 0,
    var bytesSentMobile: Long = 0,
    var bytesReceivedMobile: Long = 0
)
