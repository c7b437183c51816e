package app.callback

import app.ui.wifi.ServerTestCallbacks
import java.io.IOException
import java.net.InetAddress

/**
 * Ping step of the speed test: times an echo to [host] (ICMP where allowed, else a TCP echo probe)
 * and reports it in ms.
 */
class PingTest(val host: String, val callbacks: ServerTestCallbacks) {

    /** Throws when the host cannot be reached; FailureCallback reports it. */
    fun ping() {
        failed = false
        val start = System.nanoTime()
        if (!InetAddress.getByName(host).isReachable(3000)) throw IOException("Ping to $host failed")
        val ms = ((System.nanoTime() - start) / 1_000_000).toInt()
        callbacks.viewModel.pingData.postValue(ms)
    }

    companion object {
        /** Set when the last ping failed. */
        @Volatile
        var failed = false
    }
}
