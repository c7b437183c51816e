package network

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkAddresses {
    /**
     * The IPv4 address the phone currently uses on an active interface (Wi-Fi or mobile), or an
     * empty string when it has none.
     */
    fun currentAddress(context: Context): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses.toList()) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
