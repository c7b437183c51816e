package app.monitoring.filter

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import android.view.View

import app.dialog.DialogClickDispatcher
import app.filesystem.FileDirItem
import app.network.BufferedStreamWrapper
import app.network.ImageDecoder2
import app.network.TaggedHolder
import app.proxy.ShellUtils
import app.tint.AppUtils
import app.util2.AppUtils2

import markup.Document
import markup.ImageTarget
import markup.TargetCallback

import parser.DefaultTreeBuilder
import parser.JsonObject
import parser.Token
import parser.TreeBuilder

import com.zenbeno.app.R
import com.zenbeno.app.dao.db.SectionDb
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.simplemobiletools.commons.views.MyAppCompatCheckbox
import com.simplemobiletools.commons.views.MyCompatRadioButton
import com.simplemobiletools.commons.views.MyTextView

import selector.TargetMatcher

import java.io.FileInputStream
import java.io.IOException
import java.io.StringReader
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays

import support.ByteBufferInputStream
import support.ByteBufferUtils
import support.Preconditions

import activities.BaseFileManagerActivity
import activities.ConflictCallback

import config.ContextUtils

import imageheader.ImageHeaderParserImpl

import types.ScanSection

import pool.ArrayPool

/**
 * Multi-purpose holder whose role is chosen by [kind]: 0 section observer, 1 image reader over a
 * buffer, 2 image reader over a file descriptor, 3 file conflict dialog, 4 value description,
 * 5 markup parser, 6 node search.
 */
class ImageSource : ImageDecoder2 {
    @JvmField
    val kind: Int

    /**
     * What source, items and holder hold depends on kind. Each method casts them for the kind it
     * expects, so a mismatch throws ClassCastException.
     */
    @JvmField
    var source: Any? = null

    @JvmField
    var items: Any? = null

    @JvmField
    var holder: Any? = null

    constructor() {
        // Kind 9 leaves all three fields null.
        kind = 9
    }

    constructor(
        activity: BaseFileManagerActivity,
        fileItem: FileDirItem,
        showApplyToAllCheckbox: Boolean,
        callback: ConflictCallback
    ) {
        kind = 3
        source = activity
        items = callback
        val inflater = activity.layoutInflater
        val holder = inflater.inflate(R.layout.dialog_conflict, null)
        this.holder = holder

        val isDirectory = fileItem.isDirectory
        val resourceId =
            if (isDirectory) R.string.folder_exists_overwrite else R.string.file_already_exists_overwrite
        val conflictTextView = holder.findViewById<MyTextView>(R.id.conflict_text)
        val fullMessage = String.format(activity.getString(resourceId), fileItem.name)
        conflictTextView.text = fullMessage
        // Apply-to-all is checked when no choice has been saved.
        holder.findViewById<MyAppCompatCheckbox>(R.id.conflict_dialog_apply_to_all).isChecked =
            (ContextUtils.getPrefsHolder(activity).prefs as SharedPreferences).getBoolean(
                "last_conflict_apply_to_all",
                true
            )
        AppUtils.setVisibleIf(
            holder.findViewById<MyAppCompatCheckbox>(R.id.conflict_dialog_apply_to_all),
            showApplyToAllCheckbox
        )
        AppUtils.setVisibleIf(holder.findViewById<View>(R.id.conflict_dialog_divider), showApplyToAllCheckbox)
        AppUtils.setVisibleIf(holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_merge), isDirectory)
        // The default 1, and any value other than 2 or 3, selects skip. Merge is shown only for
        // directories, but a saved 3 still checks it.
        val savedResolution =
            (ContextUtils.getPrefsHolder(activity).prefs as SharedPreferences).getInt("last_conflict_resolution", 1)
        when (savedResolution) {
            2 -> holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_overwrite).isChecked =
                true

            3 -> holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_merge).isChecked =
                true

            else -> holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_skip).isChecked =
                true
        }
        // The positive button goes to DialogClickDispatcher with code 1. Cancel has no listener
        // and only closes the dialog.
        val builder = AppUtils2.createAlertDialogBuilder(activity)
            .setPositiveButton(R.string.ok, DialogClickDispatcher(this, 1))
            .setNegativeButton(R.string.cancel, null)
        AppUtils2.showStyledDialog(activity, (holder), builder, 0, null, null, 60)
    }

    constructor(
        dir: ParcelFileDescriptor,
        sensorEvent: ArrayList<*>,
        context: ArrayPool
    ) {
        // For kind 2, source is the ArrayPool, items the header parsers, and holder a rewinder
        // over the descriptor.
        kind = 2
        Preconditions.checkNotNull(context, "Argument must not be null")
        this.source = context
        Preconditions.checkNotNull(sensorEvent, "Argument must not be null")
        this.items = sensorEvent
        this.holder = ParcelFileDescriptorRewinder(dir)
    }

    constructor(treeBuilder: TreeBuilder) {
        kind = 5
        source = treeBuilder
        holder = treeBuilder.defaultSettings()
        items = JsonObject(0, 0)
    }

    constructor(sensorDao: SectionDb) {
        // source is assigned first, because SectionObserver and SectionAction receive this before
        // construction finishes.
        kind = 0
        source = sensorDao
        items = SectionObserver(this)
        holder = SectionAction(this)
    }

    constructor(matcher: TargetMatcher) {
        // findNode keeps the matcher in holder and uses source and items as scratch.
        kind = 6
        source = null
        items = null
        holder = matcher
    }

    /**
     * This is the only constructor that can make kind 1, which decode and the header methods read
     * as source a ByteBuffer, items the parser list and holder an ArrayPool.
     */
    constructor(source: Any?, items: Any?, kind: Int, holder: Any?) {
        this.kind = kind
        this.source = source
        this.items = items
        this.holder = holder
    }

    constructor(str: String) {
        kind = 4
        // items and holder both start at the same empty head entry, and toString reads only the
        // entries after it.
        val head = TaggedHolder(9, false)
        items = head
        holder = head
        source = str
    }

    private fun noOp() {
    }

    private fun idle() {
    }

    /**
     * Decodes the bitmap from the buffer or from the file descriptor.
     *
     * @param options
     */
    override fun decode(options: BitmapFactory.Options?): Bitmap? {
        // Only kind 1 reads the buffer. Every other kind is treated as a descriptor and needs a
        // rewinder in holder.
        when (kind) {
            1 -> {
                val inputStream = ByteBufferUtils.rewind(source as ByteBuffer)
                return BitmapFactory.decodeStream(ByteBufferInputStream(inputStream), null, options)
            }

            else -> return BitmapFactory.decodeFileDescriptor(
                (holder as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor,
                null,
                options
            )
        }
    }

    override fun recycle() {
        // Nothing is held that needs releasing.
    }

    /**
     * Returns the orientation specified in the image header if available, and -1 if no orientation
     * can be found.
     */
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        when (kind) {
            // Kind 1 keeps the ByteBuffer in source and the ArrayPool in holder, the reverse of
            // kind 2. Parsers are tried in list order and the first result other than -1 wins; a
            // null buffer or an empty list gives -1.
            1 -> {
                val l =
                    items as List<ImageHeaderParserImpl>
                val buffer = ByteBufferUtils.rewind(source as ByteBuffer?)
                val pool = holder as ArrayPool
                if (buffer == null) {
                    return -1
                }
                val size = l.size
                var i = 0
                while (i < size) {
                    val p = l[i]
                    val orientation: Int
                    try {
                        orientation = p.getOrientationFromBuffer(buffer, pool)
                    } finally {
                        (buffer as Buffer).position(0)
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                    i++
                }
                return -1
            }

            else -> {
                val l =
                    items as List<ImageHeaderParserImpl>
                val rewinder = holder as ParcelFileDescriptorRewinder
                val pool = source as ArrayPool
                val size = l.size
                var i = 0
                while (i < size) {
                    val p = l[i]
                    var stream: BufferedStreamWrapper? = null
                    val orientation = try {
                        // Each parser gets a fresh stream over the rewound descriptor. The finally
                        // block releases it and rewinds again, so the next parser and decode start
                        // at offset 0.
                        stream = BufferedStreamWrapper(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        p.getOrientationFromStream(stream, pool)
                    } finally {
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                    i++
                }
                return -1
            }
        }
    }

    /**
     * Returns the [ImageType] specified in the image header.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        when (kind) {
            // Kind 1 hands the parser list and the rewound buffer to ShellUtils.
            1 -> {
                val l =
                    items as List<ImageHeaderParserImpl>
                val inputStream = ByteBufferUtils.rewind(source as ByteBuffer?)
                return ShellUtils.getImageTypeFromBuffer(l, inputStream)
            }

            else -> {
                // Same order rule as getImageOrientation: the first type other than UNKNOWN wins,
                // and an empty list gives UNKNOWN. Each parser reads from offset 0.
                val l =
                    items as List<ImageHeaderParserImpl>
                val rewinder = holder as ParcelFileDescriptorRewinder
                val pool = source as ArrayPool
                val size = l.size
                var i = 0
                while (i < size) {
                    val p = l[i]
                    var stream: BufferedStreamWrapper? = null
                    val type = try {
                        stream = BufferedStreamWrapper(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        p.getTypeFromStream(stream)
                    } finally {
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                    i++
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Walks the tree from [start] depth-first and returns the first element accepted by the matcher
     * against [match], or null.
     */
    fun findNode(
        match: ImageTarget,
        start: ImageTarget?
    ): ImageTarget? {
        // The target and the result live in source and items, so each call overwrites them and
        // concurrent calls on one instance interfere. Nodes that are not ImageTarget are walked
        // but never matched.
        source = match
        items = null
        var depth = 0
        var node: TargetCallback? = start
        while (node != null) {
            var action = 1
            var state: Int
            if (node is ImageTarget) {
                if ((holder as TargetMatcher).matches(source as ImageTarget, node)) {
                    items = node
                    state = 5
                } else {
                    state = 1
                }
            } else {
                state = 1
            }
            if (state == 5) {
                break
            }
            // Pre-order walk. It descends to the first child, else moves to the next sibling,
            // climbing parents while none exists. depth stops the climb at start, so only start's
            // subtree is searched, start included.
            if (state == 1 && node.childCount() > 0) {
                node = node.children()[0] as TargetCallback
                depth++
                continue
            }
            while (node!!.nextSibling() == null && depth > 0) {
                if (state == 1 || state == 2) {
                    state = 1
                }
                val parent = node.parent
                depth--
                if (state == 4) {
                    node.remove()
                }
                node = parent
                state = 1
            }
            if (state != 1 && state != 2) {
                action = state
            }
            if (node === start) {
                break
            }
            val next = node!!.nextSibling()
            if (action == 4) {
                node.remove()
            }
            node = next
        }

        return items as ImageTarget?
    }

    fun parse(sectionObserver: String, sectionAction: String): Document {
        val treeBuilder = source as TreeBuilder
        treeBuilder.initialise(StringReader(sectionObserver), sectionAction, this)

        val tokenizer = treeBuilder.tokenizer
        var token: Token
        do {
            val charToken = tokenizer.charToken
            token = charToken
            // Run tokenizer states until one emits. Buffered characters go out before the emitted
            // token: first charsBuilder, then charsString, and only when both are empty is the
            // pending token taken.
            while (!tokenizer.isEmitPending) {
                tokenizer.state.read(tokenizer, tokenizer.reader)
            }
            val pendingChars = tokenizer.charsBuilder
            if (!(pendingChars.length == 0)) {
                val value = pendingChars.toString()
                pendingChars.delete(0, pendingChars.length)
                tokenizer.charsString = null
                charToken.data = value
            } else {
                val pending = tokenizer.charsString
                if (pending != null) {
                    charToken.data = pending
                    tokenizer.charsString = null
                } else {
                    tokenizer.isEmitPending = false
                    token = tokenizer.emitPending
                }
            }
            treeBuilder.process(token)
            // Cleared once processed so its data is not carried into the next pass.
            token.reset()
        } while (token.type != 6)

        // Parsing ends after a token of type 6. The reader is closed and parser state dropped so
        // only the document stays reachable. parse calls initialise first, so the builder is set
        // up again on each call.
        treeBuilder.characterReader.close()
        treeBuilder.characterReader = null
        treeBuilder.tokenizer = null
        treeBuilder.stack = null
        treeBuilder.seenTags = null
        return treeBuilder.document
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                val sb = StringBuilder(32)
                sb.append(source as String?)
                sb.append('{')
                // Skip the head entry. Output looks like name{a, b}, and with no entries it is
                // name{}.
                var entry: TaggedHolder? = (items as TaggedHolder).next as TaggedHolder?
                var prefix = ""
                while (entry != null) {
                    val value = entry.value
                    sb.append(prefix)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping in a one-element array lets deepToString format any array type,
                        // and then the outer brackets are cut. For an int array of 1 and 2, "[[1,
                        // 2]]" becomes "[1, 2]".
                        val middle = Arrays.deepToString(arrayOf<Any>(value))
                        sb.append(middle, 1,
                            middle.length - 1
                        )
                    } else {
                        sb.append(value)
                    }
                    entry = entry.next as TaggedHolder?
                    prefix = ", "
                }
                return sb.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    companion object {

        /**
         * Only the exact, case-sensitive names that typeToName produces are accepted. Anything
         * else, including a lowercase name, throws IllegalArgumentException.
         */
        @JvmStatic
        public fun parseType(SENSOR_ID: String): ScanSection {
            return when (SENSOR_ID) {
                "CLEAN_PHOTOS" -> {
                    ScanSection.CLEAN_PHOTOS
                }

                "BLUETOOTH_INFO" -> {
                    ScanSection.BLUETOOTH_INFO
                }

                "SCREENSHOT_DUPLICATE" -> {
                    ScanSection.SCREENSHOT_DUPLICATE
                }

                "FILE_MANAGER" -> {
                    ScanSection.FILE_MANAGER
                }

                "WIFI_INFO" -> {
                    ScanSection.WIFI_INFO
                }

                "ABOUT" -> {
                    ScanSection.ABOUT
                }

                "APP_MONITORING" -> {
                    ScanSection.APP_MONITORING
                }

                "DEVICE_INFO" -> {
                    ScanSection.DEVICE_INFO
                }

                "SYSTEM_SCAN" -> {
                    ScanSection.SYSTEM_SCAN
                }

                "BATTERY_INFO" -> {
                    ScanSection.BATTERY_INFO
                }

                "ANTIVIRUS" -> {
                    ScanSection.ANTIVIRUS
                }

                "SENSORS_CALIBRATION" -> {
                    ScanSection.SENSORS_CALIBRATION
                }

                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $SENSOR_ID")
            }
        }

        @JvmStatic
        public fun typeToName(array: ImageSource, defaultValue: ScanSection): String {
            // This when over the enum is exhaustive, so a new ScanSection fails to compile until
            // it is added here. parseType has an else branch, so it must be updated by hand.
            return when (defaultValue) {
                ScanSection.CLEAN_PHOTOS -> {
                    "CLEAN_PHOTOS"
                }

                ScanSection.SYSTEM_SCAN -> {
                    "SYSTEM_SCAN"
                }

                ScanSection.DEVICE_INFO -> {
                    "DEVICE_INFO"
                }

                ScanSection.ANTIVIRUS -> {
                    "ANTIVIRUS"
                }

                ScanSection.APP_MONITORING -> {
                    "APP_MONITORING"
                }

                ScanSection.BATTERY_INFO -> {
                    "BATTERY_INFO"
                }

                ScanSection.FILE_MANAGER -> {
                    "FILE_MANAGER"
                }

                ScanSection.BLUETOOTH_INFO -> {
                    "BLUETOOTH_INFO"
                }

                ScanSection.WIFI_INFO -> {
                    "WIFI_INFO"
                }

                ScanSection.SENSORS_CALIBRATION -> {
                    "SENSORS_CALIBRATION"
                }

                ScanSection.SCREENSHOT_DUPLICATE -> {
                    "SCREENSHOT_DUPLICATE"
                }

                ScanSection.ABOUT -> {
                    "ABOUT"
                }
            }
        }

        @JvmStatic
        fun create(): ImageSource {
            // Each call builds a new DefaultTreeBuilder, so separate instances share no parser
            // state.
            return ImageSource(DefaultTreeBuilder())
        }
    }


}
