package app.network

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import callbacks.ReadyCallback
import com.zenbeno.app.MainActivity
import com.zenbeno.app.ui.sensors.sensors_ui.ProximitySensorFragment
import com.zenbeno.app.ui.sensors.sensors_ui.StepFragment
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bytedance.sdk.component.ZYk.oJ.WcQ
import com.bytedance.sdk.component.ZYk.oJ.ZYk_2
import com.bytedance.sdk.component.ZYk.oJ.awB
import com.bytedance.sdk.component.ZYk.oJ.tB
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.simplemobiletools.commons.views.MyTextView
import common.DialogHelper
import common.PostTask
import coroutines.TaskContinuation
import descriptors.Descriptor
import download.DownloadTask
import extensions.ContextExtensions
import extensions.ResultFactory
import helpers.ContextHolder
import http.HandlerExecutor
import http.Request
import http.Response
import http.ResponseDeliveryRunnable
import keys.LookupKey
import listeners.DialogCallback
import listeners.DialogClickListener
import loaders.CachedLoader
import loaders.FactoryRegistry
import loaders.Loader
import loaders.LoaderFactory
import loaders.ModelCache
import loaders.TimeoutCache
import nodes.Element
import nodes.Node
import nodes.RawTextNode
import nodes.TextNode
import sections.DefaultSection
import sections.EmptySection
import sections.Section
import sections.SectionProvider
import sensors.ProgressListener
import state.StateOwner
import state.StateToken
import strings.Whitespace
import traversal.NodeVisitor
import tree.TreeElement
import tree.TreeObject
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Multi-purpose implementation whose behaviour is selected by [type];
 * [target] holds the object that the selected behaviour works on.
 */
class DelegatingHandler(
    // Delegation target
    var target: Any?,
    // Selects which behaviour this instance provides
    val type: Int
) : ByteReader, SectionProvider, OnCompleteListener<Any?>, tB, NodeVisitor, ProgressListener, ReadyCallback,
    LoaderFactory {

    /**
     * Animates the progress bar of the proximity fragment (type 17) or of the step fragment.
     */
    override fun updateProgress(progress: Int) {
        when (type) {
            17 -> {
                val fragment = (target as ProximitySensorFragment)
                val binding = fragment.binding
                CircularProgressBar.h(binding.progressBar, progress, 300L, 12)
                // Feedback is skipped when the fragment has no context, as happens once it is
                // detached.
                fragment.context?.let { ContextExtensions.performFeedback(it) }
            }
            else -> {
                val binding = (target as StepFragment).binding
                CircularProgressBar.h(binding.progressBar, progress, 500L, 12)
            }
        }
    }

    /**
     * Returns the shared empty section for kind 5, otherwise a lazily created default section.
     */
    override fun getSection(kind: Int): Section {
        if (kind == 5) {
            return EmptySection.INSTANCE
        }
        // The created section is kept in target, so later calls for any kind other than 5 share
        // one instance.
        if ((target as DefaultSection?) == null) {
            target = DefaultSection()
        }
        return target as DefaultSection
    }

    // Big-endian unsigned 16-bit value from two single-byte reads
    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Kotlin evaluates operands left to right, so the first byte read becomes the high byte:
        // bytes 0x01 then 0x02 give 258.
        return (readShort().toInt() shl 8) or readShort().toInt()
    }

    /**
     * Appends text nodes to the builder, normalising whitespace unless the parent preserves it,
     * and separates block elements and line breaks with a space.
     */
    override fun head(node: Node, depth: Int) {
        val builder = target as StringBuilder
        if (node is TextNode) {
            val text = node.text()
            if (!Element.preservesWhitespace(node.parentNode) && node !is RawTextNode) {
                Whitespace.appendNormalised(builder, text, TextNode.endsWithWhitespace(builder))
                return
            }
            builder.append(text)
            return
        }
        if (node is Element) {
            // Block elements and br add no space at the very start or after existing whitespace,
            // so no leading or doubled space appears.
            if (builder.length > 0) {
                val tag = node.tag
                if ((tag.isBlock || tag.name == "br") && !TextNode.endsWithWhitespace(builder)) {
                    builder.append(' ')
                }
            }
        }
    }

    override fun onReady() {
        (target as ProximitySensorFragment).update(true)
    }

    // Fills up to count bytes; throws only when nothing could be read before the end of the stream
    @Throws(IOException::class)
    override fun read(bytes: ByteArray, count: Int): Int {
        var offset = 0
        var read = 0
        // InputStream.read may return fewer bytes than asked, so this loops until count bytes are
        // in or the stream ends.
        while (offset < count) {
            read = (target as InputStream).read(bytes, offset, count - offset)
            if (read == -1) {
                break
            }
            offset += read
        }
        // A partial read followed by end of stream returns the partial count. A count of 0 returns
        // 0 without reading.
        if (offset == 0 && read == -1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        return offset
    }

    override fun tail(node: Node, depth: Int) {
        val builder = target as StringBuilder
        // A block followed directly by text gets a trailing space, so the text does not run into
        // the block's content.
        if (node is Element && node.tag.isBlock && node.nextSibling() is TextNode
            && !TextNode.endsWithWhitespace(builder)
        ) {
            builder.append(' ')
        }
    }

    /**
     * Reads a single byte from the wrapped stream.
     */
    @Throws(IOException::class)
    override fun readShort(): Short {
        val read: Int = (target as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw DefaultImageHeaderParser.Reader.EndOfFileException()
    }

    /**
     * Wraps the collected elements into an object.
     */
    @Suppress("UNCHECKED_CAST")
    fun snapshot(): TreeObject {
        return TreeObject((target as LinkedHashMap<String, TreeElement>))
    }

    /**
     * Looks up the value cached for the descriptor and key, or null.
     */
    fun getCachedValue(descriptor: Descriptor, key: LookupKey): Any? {
        // Two-level lookup: null when the descriptor has no map or the key is absent.
        return ((target as ConcurrentHashMap<Any, Any>).get(descriptor) as Map<*, *>?)?.get(key)
    }

    fun getPostbackPreferences(): SharedPreferences {
        return (target as MainActivity).getSharedPreferences("postback", 0)
    }

    override fun createLoader(registry: FactoryRegistry): Loader {
        return CachedLoader(target as ModelCache, 1)
    }

    /**
     * Marks the request as delivered and posts the response on the handler executor.
     */
    public fun deliver(request: Request, response: Response, runnable: PostTask) {
        // The request is marked and tagged before the runnable reaches the executor, so it already
        // reads as delivered when the runnable runs.
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(ResponseDeliveryRunnable(request, response, runnable))
    }

    /**
     * Stores the element under the key and returns the previous one.
     */
    @Suppress("UNCHECKED_CAST")
    public fun putElement(element: TreeElement, key: String): TreeElement? {
        return (target as LinkedHashMap<String, TreeElement>).put(key, element)
    }

    /**
     * Writes the response body into the download file in 8 KiB chunks, reports failures by code
     * and reports completion once the file has the expected length.
     */
    override fun oJ(call: ZYk_2?, response: WcQ?) {
        val task = target as DownloadTask
        // A null response is reported as code 30002 before the try block, so nothing is closed.
        if (response == null) {
            DownloadTask.notifyFailure(task, 30002, "response is empty")
            return
        }
        var stream: InputStream? = null
        var body: awB? = null
        try {
            task.responseOk = response.ex()
            if (!task.responseOk) {
                DownloadTask.notifyFailure(task, response.tB(), response.Pfn())
            } else {
                body = response.ba()
                if (task.responseOk && body != null) {
                    // totalLength includes the bytes already on disk, so it is the final file
                    // size. Resuming at startOffset 1000 with 5000 bytes left gives 6000.
                    task.totalLength = body.oJ() + task.startOffset
                    stream = body.tB()
                }
                if (stream != null) {
                    val buffer = ByteArray(8192)
                    var position = task.startOffset
                    var total = 0L
                    var filled = 0
                    while (true) {
                        // Reads top up the buffer from filled, so a short read leaves no gap. At
                        // most 8192 - filled bytes are requested, which keeps filled within the
                        // buffer.
                        val read = stream.read(buffer, filled, 8192 - filled)
                        if (read == -1) {
                            task.listener.eZI()
                            break
                        }
                        filled += read
                        total += read.toLong()
                        // Flush on every full buffer and at the end of the expected content
                        val flush = total % 8192L == 0L || total == task.totalLength - task.startOffset
                        task.listener.si()
                        task.listener.eZI()
                        // Example with startOffset 0 and totalLength 20000: writes happen at 8192,
                        // 16384 and 20000 bytes, the last one 3616 bytes long. position advances
                        // by each written chunk.
                        if (flush) {
                            synchronized(task.lock) {
                                val file = task.outputFile
                                val offset = position.toInt()
                                task.listener.si()
                                try {
                                    file.seek(offset.toLong())
                                    file.write(buffer, 0, filled)
                                } catch (ignored: Throwable) {
                                }
                                position += filled.toLong()
                            }
                            filled = 0
                        }
                    }
                } else {
                    DownloadTask.notifyFailure(task, 30003, "input_stream is empty")
                }
            }
        } catch (t: Throwable) {
            // Any throw while reading or writing is reported as code 30001. The finally block
            // still closes the stream, body and response.
            DownloadTask.notifyFailure(task, 30001, t.message)
        } finally {
            try {
                stream?.close()
                body?.close()
                response.close()
                // Success is reported only here, and only when the file on disk has reached
                // totalLength. A transfer that leaves the file short reports no success.
                if (task.responseOk && task.targetFile.length() == task.totalLength) {
                    DownloadTask.notifySuccess(task)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * This IOException overload reports code 30000 with the exception's message.
     */
    override fun oJ(call: ZYk_2?, exception: IOException) {
        DownloadTask.notifyFailure(target as DownloadTask, 30000, exception.message)
    }

    /**
     * Resumes the waiting continuation with the task's result, its failure, or cancels it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val continuation: TaskContinuation<Any?> = (target as TaskContinuation<Any?>)
        // An exception takes precedence over cancellation. The result is resumed only when there
        // is neither an exception nor a cancellation.
        val exceptionResult = task.exception ?: if (task.isCanceled) {
            continuation.cancel(null)
            return
        } else {
            continuation.resumeWith(task.result)
            return
        }
        continuation.resumeWith(ResultFactory.failure(exceptionResult))
    }

    // Skips count bytes, reading single bytes when the stream refuses to skip
    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        val stream = target as InputStream
        if (count < 0L) {
            return 0L
        }
        var remaining = count
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            // skip may return 0 before the end of the stream. A single read then advances one byte
            // and detects the real end.
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        // Returns the bytes actually skipped: asking for 10 with 4 left returns 4.
        return count - remaining
    }

    private companion object {
        /**
         * Returns the initial target for types that are created from the type alone.
         */
        private fun initialTarget(type: Int): Any? {
            // Only these types start with their own container; all others start with null.
            // snapshot and putElement expect the ordered map of type 6, and getCachedValue expects
            // the map of type 7.
            return when (type) {
                6 -> LinkedHashMap<Any?, Any?>()
                7 -> ConcurrentHashMap<Any?, Any?>(16)
                12 -> HashSet<Any?>()
                27 -> ModelCache(7)
                28 -> TimeoutCache(500L)
                else -> null
            }
        }
    }

    constructor(type: Int) : this(initialTarget(type), type)

    // Shows the "permission required" dialog for the activity
    constructor(
        activity: Activity
    ) : this(activity, 1) {
        // Constructing this instance also shows the dialog. The positive button and the dialog
        // callback both receive this instance together with 2.
        val view = activity.layoutInflater.inflate(2131558481, null)
        (view.findViewById<MyTextView>(2131362851)).text = activity.getString(2132017223)
        val builder = DialogHelper.createDialogBuilder(activity)
            .setPositiveButton(2132017807, DialogClickListener(this, 2))
            .setNegativeButton(2132017403, null)
        val title = activity.getString(2132018426)
        DialogHelper.showDialog(activity, view, builder, 0, title, DialogCallback(this, 2), 20)
    }

    constructor(
        context: Context?
    ) : this(ContextHolder(context, 3), 26)

    constructor(
        handler: Handler?
    ) : this(HandlerExecutor(
        handler, 0
    ), 20)

    /**
     * The map is copied into a HashMap and wrapped read-only. Later changes to the source do not
     * show here, and writes through the view throw.
     */
    constructor(
        context: com.bumptech.glide.f_2
    ) : this(Collections.unmodifiableMap(
        HashMap(
            context.a
        )
    ), 11
    )

    constructor(
        owner: StateOwner,
        token: StateToken
    ) : this(owner, 22)
}
