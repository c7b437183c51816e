/*
 * Gathers unrelated helpers behind one class whose integer type is fixed at construction: an HTTP
 * stack over HttpURLConnection, Base64, hex and UTF-8 builders of ByteString, ZipPath builders, a
 * GIF resource encoder, a video preload registrar, and several interface callbacks with empty
 * bodies. For HTTP, executeRequest merges headers and configures the connection, then calls
 * applyMethod, which uses writeBody for methods that carry a body; headersToList flattens the
 * response headers. The companion helpers keep no state, while preload shares the
 * VideoCacheRegistry loader map under a class-level lock. Of the shown members, only currentTime
 * reads type.
 */
package app.network

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.HttpResponse

import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import app.buffers.ByteBufferUtils
import app.events.EventComponent
import app.image.bitmap.BitmapPool
import app.image.decode.DecodeCallbacks
import app.image.engine.ResourceHolder
import app.image.gif.GifDrawable
import app.image.load.Options
import app.image.load.ResourceEncoder
import app.image.manager.FrameWaiter
import app.image.manager.Lifecycle
import app.image.manager.LifecycleListener
import app.sdkconfig.SdkGlobals
import app.sdkimpl.SdkListenerImpl
import app.tasks.TaskComponent
import app.util2.AppUtils2
import inflate.source.BufferUtils
import app.util3.ByteString
import inflate.source.ZipPath
import app.util3.ZipPathBuilder
import app.network.FilePathUtils
import app.util3.internal.HexUtils
import app.video.PreloadListener
import app.video.VideoPreloader
import app.videocache.VideoCacheRegistry
import app.videocache.VideoPreloadTask

class DropBatch(@JvmField val type: Int) :
    NetworkComponent,
    ResourceEncoder,
    Lifecycle,
    FrameWaiter, EventComponent, DecodeCallbacks, VideoPreloader, TaskComponent {

    /**
     * Ignores both arguments and always builds an instance with type 14.
     */
    constructor(registeredClients: BatteryListener, manager: FragmentManager?) : this(14)

    companion object {
        @JvmStatic
        fun isNotClassFile(path: ZipPath): Boolean {
            // Returns true for every name that does not end in .class, compared in any letter
            // case.
            return !path.name().endsWith(".class", true)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(connection: HttpURLConnection, request: Request<*>, bs: ByteArray) {
            // doOutput must be set before outputStream is requested. Content-Type comes from the
            // request only when no header already set it; executeRequest applies headers before
            // calling here, so an explicit header wins.
            connection.doOutput = true

            if (!connection.requestProperties.containsKey("Content-Type"))
                connection.setRequestProperty(
                    "Content-Type",
                    request.bodyContentType
                )

            // The stream is closed after the whole array is written. An IOException from write
            // skips close and propagates to the caller.
            val intersectBatteryRegistration: OutputStream = DataOutputStream(connection.outputStream)
            intersectBatteryRegistration.write(bs)
            intersectBatteryRegistration.close()
        }

        @JvmStatic
        fun headersToList(map: Map<String?, List<String?>?>): ArrayList<Header> {
            val arrayList: ArrayList<Header> = ArrayList(map.size)
            for (entry: Map.Entry<String?, List<String?>?> in map.entries) {
                // HttpURLConnection lists the status line under a null key, which is skipped. Each
                // value becomes its own Header, so a key with two values gives two entries, and a
                // null value list throws.
                if (entry.key == null) {
                    continue
                }
                for (s: String? in entry.value!!) arrayList.add(
                    Header(
                        entry.key, s
                    )
                )
            }
            return arrayList
        }

        // Returns null when the input holds a character outside both Base64 alphabets
        // or ends with a single dangling character.
        @JvmStatic
        fun decodeBase64(s: String): ByteString? {
            // Strips trailing '=' padding and whitespace first, so i counts only the characters to
            // decode; "TWE=" gives i = 3.
            var i: Int = s.length
            while (i > 0) {
                val charAt: Char = s[i - 1]
                if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                    break
                }
                i--
            }
            // This is an upper bound of 6 bits per character, here 3 * 6 / 8 = 2 bytes. Whitespace
            // inside the input makes the real count smaller, and the trim at the end handles that.
            val size = (i.toLong() * 6L / 8L).toInt()
            var bs = ByteArray(size)
            var length = 0
            var count = 0
            var j = 0
            var length2 = 0
            while (length < i) {
                val charAt2: Char = s[length]
                val d: Int
                // Accepts both alphabets, mapping to 0..63: 'A'..'Z' to 0..25, 'a'..'z' via code -
                // 71 to 26..51, '0'..'9' via code + 4 to 52..61, '+' or '-' to 62, and '/' or '_'
                // to 63. Whitespace is skipped; anything else, including '=' before the end,
                // returns null.
                if ('A' <= charAt2 && charAt2 < '[') {
                    d = charAt2 - 'A'
                } else if ('a' <= charAt2 && charAt2 < '{') {
                    d = charAt2.code - 71
                } else if ('0' <= charAt2 && charAt2 < ':') {
                    d = charAt2.code + 4
                } else if (charAt2 == '+' || charAt2 == '-') {
                    d = 62
                } else if (charAt2 == '/' || charAt2 == '_') {
                    d = 63
                } else {
                    if (charAt2 != '\n' && charAt2 != '\r' && charAt2 != ' ' && charAt2 != '\t') {
                        return null
                    }
                    length++
                    continue
                }
                // Shifts six bits into j; after every fourth character the low 24 bits become
                // three bytes. Older bits overflow out of the Int, but only the low 24 are ever
                // read.
                j = j shl 6 or d
                count++
                if (count % 4 == 0) {
                    bs[length2++] = (j shr 16).toByte()
                    bs[length2++] = (j shr 8).toByte()
                    bs[length2++] = j.toByte()
                }
                length++
            }
            // Handles leftover characters. One cannot form a byte and fails; two give 12 bits,
            // shifted up to read one byte; three give 18 bits, shifted by 6 to read two. For
            // "TWE", j = 79236 and j shl 6 = 5071104, giving bytes 77 and 97.
            when (count % 4) {
                1 -> return null
                2 -> {
                    bs[length2++] = (j shl 12 shr 16).toByte()
                }
                3 -> {
                    val n6 = j shl 6
                    bs[length2++] = (n6 shr 16).toByte()
                    bs[length2++] = (n6 shr 8).toByte()
                }
            }
            // Trims the array when skipped whitespace left the bound too large.
            if (length2 != size) {
                bs = Arrays.copyOf(bs, length2)
            }
            return ByteString(bs)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // An odd length throws IllegalArgumentException. Each pair is read as high then low
            // digit, so digit values 1 and 15 give 16 * 1 + 15 = 31.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val bArr = ByteArray(hex.length / 2)
            var i2 = 0
            while (i2 < bArr.size) {
                val i3: Int = i2 * 2
                bArr[i2] = ((HexUtils.digit(hex[i3]) shl 4) + HexUtils.digit(hex[i3 + 1])).toByte()
                i2++
            }
            return ByteString(bArr)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteString {
            val bytes = s.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(bytes)
            // Stores the source string on the result next to its UTF-8 bytes, so the text form is
            // already set.
            byteString.utf8 = s
            return byteString
        }

        @JvmStatic
        fun pathOf(s: String, normalize: Boolean): ZipPath {
            // Writes the string's UTF-8 into a builder and lets FilePathUtils parse it; pathOfFile
            // always passes normalize = false.
            val buffer: ZipPathBuilder = ZipPathBuilder()
            buffer.writeUtf8(s)
            return FilePathUtils.toPath(buffer, normalize)
        }

        @JvmStatic
        fun pathOfFile(file: File): ZipPath {
            return pathOf(file.toString(), false)
        }

        @JvmStatic
        fun byteStringOf(bs: ByteArray): ByteString {
            val length = bs.size
            BufferUtils.checkOffsetAndCount(bs.size.toLong(), 0L, length.toLong())
            return ByteString(AppUtils2.copyRange(bs, 0, length))
        }

        /**
         * Initializes the [HttpURLConnection] with the given request.
         */
        @JvmStatic
        @Throws(IOException::class, AuthFailureError::class)
        fun applyMethod(
            connection: HttpURLConnection, request: Request<*>
        ) {
            // Method codes follow Volley's Request.Method constants. -1 switches to POST only when
            // getPostBody returns bytes, and otherwise leaves the connection's default GET. 1, 2
            // and 7 set POST, PUT or PATCH and write the body only if present, while the other
            // codes set the verb with no body. Any unknown code throws IllegalStateException.
            when (request.method) {
                -1 -> {
                    val postBody: ByteArray? = request.postBody
                    if (postBody != null) {
                        connection.requestMethod = "POST"
                        writeBody(connection, request, postBody)
                    }
                }

                0 -> {
                    connection.requestMethod = "GET"
                }

                1 -> {
                    connection.requestMethod = "POST"
                    val body: ByteArray? = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }

                2 -> {
                    connection.requestMethod = "PUT"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }

                3 -> {
                    connection.requestMethod = "DELETE"
                }

                4 -> {
                    connection.requestMethod = "HEAD"
                }

                5 -> {
                    connection.requestMethod = "OPTIONS"
                }

                6 -> {
                    connection.requestMethod = "TRACE"
                }

                7 -> {
                    connection.requestMethod = "PATCH"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }

                else -> throw IllegalStateException("Unknown method type.")
            }
        }
    }

    @Throws(AuthFailureError::class, IOException::class)
    fun executeRequest(
        request: Request<*>,
        map: MutableMap<String?, String?>
    ): HttpResponse {
        val url: String = request.url
        // The extra headers go in first and request.headers second, so on a duplicate key the
        // request's own value wins.
        val hashMap: MutableMap<String?, String?> = HashMap<String?, String?>()
        hashMap.putAll(map)
        hashMap.putAll(request.headers)
        val url2 = URL(url)
        val httpURLConnection: HttpURLConnection = url2.openConnection() as HttpURLConnection
        // The same timeoutMs bounds both connecting and each read.
        httpURLConnection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        val timeoutMs = request.timeoutMs
        httpURLConnection.connectTimeout = timeoutMs
        httpURLConnection.readTimeout = timeoutMs
        var z: Boolean = false
        httpURLConnection.useCaches = false
        httpURLConnection.doInput = true

        if ("https" == url2.protocol) {
        }
        // Headers are set before applyMethod because writeBody opens the output stream, and
        // request properties cannot be changed after the connection is made.
        return try {
            for (str in hashMap.keys) {
                httpURLConnection.setRequestProperty(str, hashMap[str])
            }
            applyMethod(httpURLConnection, request)
            val responseCode: Int = httpURLConnection.responseCode
            if (responseCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                // Signal to the caller that something was wrong with the connection.
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // A body is returned unless the request is HEAD (4), the code is 1xx, or it is 204 or
            // 304. For example, a GET answered with 200 keeps the connection open and returns
            // contentLength plus body content from the connection. A 204 returns length -1 with no
            // body, and the connection is disconnected.
            if (request.method != 4 && (100 > responseCode || responseCode >= 200)
                && responseCode != 204 && responseCode != 304
            ) {
                // The connection stays open while the caller reads the body stream.
                z = true
                HttpResponse(
                    responseCode,
                    headersToList(httpURLConnection.headerFields),
                    httpURLConnection.contentLength,
                    com.android.volley.toolbox.f_2(httpURLConnection)
                )
            } else {
                HttpResponse(
                    responseCode, headersToList(httpURLConnection.headerFields), -1, null
                )
            }
        } finally {
            // Disconnects on every path where no body was handed out, including exceptions thrown
            // before z is set.
            if (!z) {
                httpURLConnection.disconnect()
            }
        }
    }

    fun currentTime(): Long {
        return when (type) {
            // Type 6 uses elapsedRealtime, which counts from boot and is not moved by wall-clock
            // changes; every other type returns wall-clock milliseconds.
            6 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }
    }

    override fun removeListener(listener: LifecycleListener) {

    }

    override fun registerSelf(activity: FragmentActivity) {

    }

    override fun accept(value: Any?) {
    }

    override fun addListener(listener: LifecycleListener) {
        // Calls onStart at once on each added listener and keeps no reference, so removeListener
        // has nothing to undo.
        listener.onStart()
    }

    override fun onDecodeComplete(bitmap: Bitmap, pool: BitmapPool) {
    }

    override fun encode(
        o: Any,
        file: File,
        options: Options
    ): Boolean {
        // Expects a ResourceHolder wrapping a GifDrawable and writes the decoder's data to the
        // file through a read-only view, so the shared buffer's position is not moved. An
        // IOException is caught and reported as false.
        val d2: GifDrawable = (o as ResourceHolder).get() as GifDrawable
        return try {
            ByteBufferUtils.toFile(
                d2.state.frameLoader.decoder.data
                    .asReadOnlyBuffer(), file
            )
            true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", 5)
            false
        }
    }

    override fun getEncodeStrategy(options: Options): Int {
        return 1
    }

    override fun onObtainBounds() {
    }

    fun preload(context: Context?, model: com.bykv.vk.openvk.oJ.oJ.oJ.tB.c?, listener: PreloadListener?) {
        // Locking on the VideoCacheRegistry class serializes lookups and inserts in the shared
        // loaders map, so concurrent calls for one key create a single task. A null model skips
        // registration, but the SDK listener below is still notified.
        synchronized(
            VideoCacheRegistry::class.java
        ) {
            if (model != null) {
                val loaders = VideoCacheRegistry.loaders
                // The map key is model.si(). A model that already has a task only adds the
                // listener to it, so repeated preloads share one task.
                var task = loaders[model.si()] as VideoPreloadTask?
                if (task == null) {
                    task = VideoPreloadTask(context, model)
                    loaders[model.si()] = task
                    model.ba()
                    model.si()
                }
                task.addListener(listener)
                model.ba()
                model.si()
            }
        }
        // Runs outside the lock, and nothing happens when SdkGlobals.listener is null.
        val sdkListener = SdkGlobals.listener
        sdkListener?.let {
            (it as SdkListenerImpl).onPreload()
        }
    }
}
