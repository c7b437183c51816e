package app.callback

import app.dashboard.BackgroundWork
import app.ui.wifi.ServerTestCallbacks
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/**
 * One download or upload of the speed test against [url]; the shared counters of the running
 * transfer live in the companion.
 */
class SpeedTestRunner {
    var threadCount = 1
    var listener: ServerTestCallbacks? = null
    var url: String = ""
    var mode = 1
    var speedMbps = 0.0

    /** Bytes after which the download stops. */
    var total: Long = 10_000_000L

    val callbacks: ServerTestCallbacks?
        get() = listener

    /** Bytes received so far by the running download. */
    val downloaded: Long
        get() = totalBytes

    /** Downloads test images from the server and reports the speed in Mbps. */
    fun download() {
        isStarted = true
        isRunning = true
        totalBytes = 0L
        try {
            BackgroundWork(6, this).execute()
            listener?.viewModel?.downloadData?.postValue(speedMbps)
        } finally {
            isStarted = false
            isRunning = false
            listener?.viewModel?.let {
                it.downloadRunning = false
                it.refresh()
            }
        }
    }

    /** Posts [mode] MB of random data to the server and reports the speed in Mbps. */
    fun upload() {
        isUploading = true
        try {
            val body = Random.nextBytes(mode * 1_000_000)
            val start = System.currentTimeMillis()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(body.size)
                connection.outputStream.use { it.write(body) }
                val code = connection.responseCode
                if (code != HttpURLConnection.HTTP_OK) {
                    connection.responseMessage?.let { listener?.onError(it) }
                    return
                }
            } finally {
                connection.disconnect()
            }
            val seconds = (System.currentTimeMillis() - start).coerceAtLeast(1) / 1000.0
            speedMbps = BigDecimal(body.size * 8 / 1_000_000.0 / seconds)
                .setScale(2, RoundingMode.HALF_UP).toDouble()
            listener?.viewModel?.uploadData?.postValue(speedMbps)
        } finally {
            isUploading = false
            listener?.viewModel?.let {
                it.uploadRunning = false
                it.refresh()
            }
        }
    }

    companion object {
        @Volatile
        var isRunning = false

        @Volatile
        var isStarted = false

        @Volatile
        var isUploading = false

        @Volatile
        var totalBytes = 0L

        @Volatile
        var cancelled = false
    }
}
