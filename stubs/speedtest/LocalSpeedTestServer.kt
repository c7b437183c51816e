// Stand-in for the speed-test service the Wi-Fi screen talks to (www.speedtest.net): a small local
// HTTP server on the loopback address answering the requests the app makes (client info, server
// lists, download images, upload). Runs and tests start it and point the setting
// `speedtest.base_url` (config.AppConfig.BASE_URL_PROPERTY) at its baseUrl.
package speedtest

import java.io.BufferedInputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class LocalSpeedTestServer(port: Int = 0) : Closeable {

    private val serverSocket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())

    /** Base URL of the service, ending in "/". */
    val baseUrl: String
        get() = "http://127.0.0.1:${serverSocket.localPort}/"

    /** Bytes received by upload requests so far. */
    @Volatile
    var uploadedBytes = 0L
        private set

    /** Requests answered so far. */
    @Volatile
    var requests = 0
        private set

    /** Accepts connections on a daemon thread until closed. */
    fun start(): LocalSpeedTestServer {
        thread(isDaemon = true, name = "local-speedtest") {
            while (!serverSocket.isClosed) {
                val socket = try {
                    serverSocket.accept()
                } catch (e: IOException) {
                    break
                }
                thread(isDaemon = true) { socket.use { handle(it) } }
            }
        }
        return this
    }

    override fun close() {
        serverSocket.close()
    }

    private fun handle(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val requestLine = readLine(input) ?: return
        synchronized(this) { requests++ }
        var contentLength = 0L
        while (true) {
            val header = readLine(input) ?: return
            if (header.isEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) {
                contentLength = header.substringAfter(':').trim().toLongOrNull() ?: 0L
            }
        }
        val parts = requestLine.split(" ")
        val method = parts.getOrElse(0) { "" }
        val path = parts.getOrElse(1) { "/" }.substringBefore('?')
        val out = socket.getOutputStream()
        when {
            path == "/speedtest-config.php" ->
                respond(out, "text/xml", CLIENT_XML.toByteArray())
            path == "/speedtest-servers-static.php" ->
                respond(out, "text/xml", serversXml().toByteArray())
            path == "/api/js/servers" ->
                respond(out, "application/json", serversJson().toByteArray())
            // Every random*.jpg name gets the same DOWNLOAD_SIZE bytes of a repeating pattern,
            // whereas the real service's images differ in size with the dimensions in their names.
            method == "GET" && path.startsWith("/speedtest/random") && path.endsWith(".jpg") ->
                respondBytes(out, DOWNLOAD_SIZE)
            method == "POST" && path == "/speedtest/upload.php" -> {
                uploadedBytes += skip(input, contentLength)
                respond(out, "text/plain", "size=$contentLength".toByteArray())
            }
            else -> out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        }
        out.flush()
    }

    /**
     * Lists exactly one server, this one, at fixed coordinates, where the real service lists many
     * servers near the client.
     */
    private fun serversXml(): String =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><settings><servers>" +
            "<server url=\"${baseUrl}speedtest/upload.php\" lat=\"52.52\" lon=\"13.40\" name=\"Local\" " +
            "country=\"Local\" cc=\"LO\" sponsor=\"Local\" id=\"1\" host=\"127.0.0.1:${serverSocket.localPort}\"/>" +
            "</servers></settings>"

    private fun serversJson(): String =
        "[{\"url\":\"${baseUrl}speedtest/upload.php\",\"lat\":\"52.52\",\"lon\":\"13.40\",\"distance\":0," +
            "\"name\":\"Local\",\"country\":\"Local\",\"sponsor\":\"Local\",\"id\":\"1\"," +
            "\"host\":\"127.0.0.1:${serverSocket.localPort}\"}]"

    private fun respond(out: OutputStream, type: String, body: ByteArray) {
        out.write("HTTP/1.1 200 OK\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray())
        out.write(body)
    }

    private fun respondBytes(out: OutputStream, size: Int) {
        out.write("HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: $size\r\nConnection: close\r\n\r\n".toByteArray())
        val chunk = ByteArray(64 * 1024) { (it % 251).toByte() }
        var left = size
        try {
            while (left > 0) {
                val n = minOf(left, chunk.size)
                out.write(chunk, 0, n)
                left -= n
            }
        } catch (e: IOException) {
            // The client may stop reading once it has measured enough.
        }
    }

    private fun skip(input: InputStream, length: Long): Long {
        val buffer = ByteArray(64 * 1024)
        var read = 0L
        while (read < length) {
            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), length - read).toInt())
            if (n < 0) break
            read += n
        }
        return read
    }

    private fun readLine(input: InputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    companion object {
        /** Size of every download image; more than the 10 MB after which the app stops reading. */
        const val DOWNLOAD_SIZE = 12_000_000

        /**
         * A fixed client record with the loopback address and fixed coordinates; the real config
         * describes the caller's own address and location and carries further sections besides the
         * client.
         */
        private const val CLIENT_XML =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><settings>" +
                "<client ip=\"127.0.0.1\" lat=\"52.52\" lon=\"13.40\" isp=\"Local\" isprating=\"3.7\" rating=\"0\"/>" +
                "</settings>"
    }
}
