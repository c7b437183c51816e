package app.callback

import app.ui.wifi.ServerTestCallbacks
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Ping step of the speed test: times a TCP connection to [host] and reports it in ms.
 */
class BatteryListener(val host: String, val callbacks: ServerTestCallbacks) {

    /** Throws when the host cannot be reached; FailureCallback reports it. */
    fun ping() {
        failed = false
        val start = System.nanoTime()
        try {
            Socket().use { it.connect(InetSocketAddress(host, 80), 3000) }
        } catch (e: IOException) {
            throw IOException("Ping to $host failed: ${e.message}", e)
        }
        val ms = ((System.nanoTime() - start) / 1_000_000).toInt()
        callbacks.viewModel.pingData.postValue(ms)
    }

    companion object {
        /** Set when the last ping failed. */
        @Volatile
        var failed = false
    }
}
