/*
 * One class plays several unrelated roles, picked once by the constructor and recorded in kind,
 * and the three loose fields source, items and holder are read back with casts whose types depend
 * on that kind. For kind 1, source is the ByteBuffer and holder the ArrayPool. For kind 2 the two
 * swap: source is the ArrayPool and holder the descriptor rewinder. In both, items is the header
 * parser list. Calling a method meant for another kind fails at its cast. The conflict constructor
 * builds and shows its dialog at once, and the companion converts section names to and from
 * ScanSection.
 */
package app.monitoring.filter

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import android.view.View

import app.base.BaseFileManagerActivity
import app.dialog.DialogClickDispatcher
import app.filesystem.FileDirItem
import app.proxy.ShellUtils
import app.tint.AppUtils
import app.util2.AppUtils2
import app.util2.setVisible

import activities.ConflictCallback

import com.zenbeno.app.R
import com.zenbeno.app.dao.db.SectionDb
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.util.Preconditions
import com.simplemobiletools.commons.views.MyAppCompatCheckbox
import com.simplemobiletools.commons.views.MyCompatRadioButton
import com.simplemobiletools.commons.views.MyTextView

import org.jsoup.nodes.Document
import org.jsoup.parser.Parser

import scan.ScanSection

import java.io.FileInputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * Multi-purpose holder whose role is chosen by [kind]: 0 the Room DAO of section_table, 1 image
 * reader over a buffer, 2 image reader over a file descriptor, 3 file conflict dialog, 5 markup
 * parser.
 */
class ImageSource {
    /**
     * Fixed at construction; decode, getImageOrientation and getImageType treat any value other
     * than 1 as the file descriptor case.
     */
    @JvmField
    val kind: Int

    /**
     * Kind 0 keeps the SectionDb here, kind 1 the ByteBuffer, kind 2 the ArrayPool, kind 3 the
     * activity and kind 5 the Parser.
     */
    @JvmField
    var source: Any? = null

    /**
     * Kind 0 keeps a SectionObserver here, kinds 1 and 2 the ImageHeaderParser list tried in
     * order, and kind 3 the ConflictCallback.
     */
    @JvmField
    var items: Any? = null

    /**
     * Kind 0 keeps a SectionAction here, kind 1 the ArrayPool, kind 2 the
     * ParcelFileDescriptorRewinder and kind 3 the inflated dialog view.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Kind 9 sets no fields, so the image methods would reach their descriptor branch and fail on
     * the null holder.
     */
    constructor() {
        kind = 9
    }

    constructor(
        activity: BaseFileManagerActivity,
        fileItem: FileDirItem,
        showApplyToAllCheckbox: Boolean,
        callback: ConflictCallback
    ) {
        // The dialog is shown before this constructor returns, and source and items keep the
        // activity and callback for whatever handles the OK click dispatched with this instance.
        kind = 3
        source = activity
        items = callback
        val inflater = activity.layoutInflater
        val holder = inflater.inflate(R.layout.dialog_conflict, null)
        this.holder = holder

        // Directories get the folder wording and are the only case where the merge option is made
        // visible.
        val isDirectory = fileItem.isDirectory
        val resourceId =
            if (isDirectory) R.string.folder_exists_overwrite else R.string.file_already_exists_overwrite
        val conflictTextView = holder.findViewById<MyTextView>(R.id.conflict_text)
        val fullMessage = String.format(activity.getString(resourceId), fileItem.name)
        conflictTextView.text = fullMessage
        // The apply-to-all box starts from the last stored choice and defaults to checked when
        // nothing was saved.
        holder.findViewById<MyAppCompatCheckbox>(R.id.conflict_dialog_apply_to_all).isChecked =
            (AppUtils.getPrefsHolder(activity).prefs as SharedPreferences).getBoolean(
                "last_conflict_apply_to_all",
                true
            )
        // When the caller does not want the apply-to-all option, the checkbox and its divider are
        // hidden together, but the box keeps its preset check state either way.
        setVisible(
            holder.findViewById<MyAppCompatCheckbox>(R.id.conflict_dialog_apply_to_all),
            showApplyToAllCheckbox
        )
        setVisible(holder.findViewById<View>(R.id.conflict_dialog_divider), showApplyToAllCheckbox)
        setVisible(holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_merge), isDirectory)
        // Stored codes map as follows: 2 selects overwrite, 3 selects merge, and any other value,
        // including the default 1, selects skip.
        val savedResolution =
            (AppUtils.getPrefsHolder(activity).prefs as SharedPreferences).getInt("last_conflict_resolution", 1)
        when (savedResolution) {
            2 -> holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_overwrite).isChecked =
                true

            3 -> holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_merge).isChecked =
                true

            else -> holder.findViewById<MyCompatRadioButton>(R.id.conflict_dialog_radio_skip).isChecked =
                true
        }
        val builder = AppUtils2.createAlertDialogBuilder(activity)
            .setPositiveButton(R.string.ok, DialogClickDispatcher(this, 1))
            .setNegativeButton(R.string.cancel, null)
        AppUtils2.showStyledDialog(activity, (holder), builder)
    }

    constructor(
        dir: ParcelFileDescriptor,
        sensorEvent: ArrayList<*>,
        context: ArrayPool
    ) {
        // A null pool or parser list is rejected here rather than during decoding, and the
        // descriptor is wrapped so that each read can restart from offset 0.
        kind = 2
        Preconditions.checkNotNull(context, "Argument must not be null")
        this.source = context
        Preconditions.checkNotNull(sensorEvent, "Argument must not be null")
        this.items = sensorEvent
        this.holder = ParcelFileDescriptorRewinder(dir)
    }

    /**
     * Kind 5 keeps only the parser, and parse is the one method that reads it.
     */
    constructor(parser: Parser) {
        kind = 5
        source = parser
    }

    constructor(sensorDao: SectionDb) {
        // Kind 0 builds a SectionObserver and a SectionAction, each given this instance, which
        // exposes the SectionDb in source.
        kind = 0
        source = sensorDao
        items = SectionObserver(this)
        holder = SectionAction(this)
    }

    /**
     * This general form is the only way to get kind 1. The caller must pass values that match that
     * kind's casts; for example, kind 1 needs a ByteBuffer, a parser list and an ArrayPool, in
     * that order.
     */
    constructor(source: Any?, items: Any?, kind: Int, holder: Any?) {
        this.kind = kind
        this.source = source
        this.items = items
        this.holder = holder
    }

    /**
     * Decodes the bitmap from the buffer or from the file descriptor.
     *
     * @param options
     */
    fun decode(options: BitmapFactory.Options?): Bitmap? {
        // Both branches rewind first, so a header read done earlier through getImageOrientation or
        // getImageType does not leave decoding partway into the data.
        when (kind) {
            1 -> {
                val inputStream = ByteBufferUtil.rewind(source as ByteBuffer)
                return BitmapFactory.decodeStream(ByteBufferUtil.toStream(inputStream), null, options)
            }

            else -> return BitmapFactory.decodeFileDescriptor(
                (holder as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor,
                null,
                options
            )
        }
    }

    fun recycle() {
        // Nothing is held that needs releasing.
    }

    /**
     * Returns the orientation specified in the image header if available, and -1 if no orientation
     * can be found.
     */
    @Throws(IOException::class)
    fun getImageOrientation(): Int {
        when (kind) {
            1 -> {
                val l =
                    items as List<ImageHeaderParser>
                val buffer = (source as ByteBuffer?)?.let { ByteBufferUtil.rewind(it) }
                val pool = holder as ArrayPool
                // A null buffer means there is no header to read, so -1 is returned without asking
                // any parser.
                if (buffer == null) {
                    return -1
                }
                val size = l.size
                var i = 0
                // Parsers are tried in list order and the first answer other than -1 wins. For
                // example, with [A, B] where A gives -1 and B gives 3, the result is 3; an empty
                // list gives -1.
                while (i < size) {
                    val p = l[i]
                    val orientation: Int
                    // The finally block resets the position to 0 even if the parser throws, so the
                    // next parser and any later decode see the buffer from its start, while the
                    // exception itself still propagates.
                    try {
                        orientation = p.getOrientation(buffer, pool)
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
                    items as List<ImageHeaderParser>
                val rewinder = holder as ParcelFileDescriptorRewinder
                val pool = source as ArrayPool
                val size = l.size
                var i = 0
                while (i < size) {
                    val p = l[i]
                    // Each parser gets a fresh stream over the descriptor rewound to 0. The
                    // finally block returns the stream's pooled buffer and rewinds again, so the
                    // next parser and decode start from the beginning.
                    var stream: RecyclableBufferedInputStream? = null
                    val orientation = try {
                        stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        p.getOrientation(stream, pool)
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
    fun getImageType(): ImageType {
        when (kind) {
            1 -> {
                val l =
                    items as List<ImageHeaderParser>
                val inputStream = (source as ByteBuffer?)?.let { ByteBufferUtil.rewind(it) }
                // The buffer case is handed to ShellUtils together with the parser list and the
                // rewound buffer, which is null when source is null.
                return ShellUtils.getImageTypeFromBuffer(l, inputStream)
            }

            else -> {
                val l =
                    items as List<ImageHeaderParser>
                val rewinder = holder as ParcelFileDescriptorRewinder
                val pool = source as ArrayPool
                val size = l.size
                var i = 0
                // This follows the same per-parser pattern as orientation, and the first type
                // other than UNKNOWN is returned. If every parser answers UNKNOWN, or the list is
                // empty, UNKNOWN comes back.
                while (i < size) {
                    val p = l[i]
                    var stream: RecyclableBufferedInputStream? = null
                    val type = try {
                        stream = RecyclableBufferedInputStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        p.getType(stream)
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
     * Reads the markup as XML into a document whose elements can be searched by tag name.
     */
    fun parse(sectionObserver: String?, sectionAction: String): Document {
        // Only kind 5 holds a Parser. The first argument is the markup, with null read as empty
        // text, and the second goes to jsoup as the base URI for resolving relative links.
        val parser = source as Parser
        return parser.parseInput(sectionObserver ?: "", sectionAction)
    }

    companion object {

        @JvmStatic
        public fun parseType(SENSOR_ID: String): ScanSection {
            // Matching is exact and case-sensitive: "ABOUT" gives ScanSection.ABOUT, but "about"
            // or any unlisted text throws IllegalArgumentException. This is the inverse of
            // typeToName for the twelve listed sections.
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
            // The when has no else branch, so it compiles only while these twelve branches cover
            // every ScanSection constant; a new constant needs a branch here and a matching string
            // in parseType.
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
            // Each call builds a new XML parser, so separate instances share no parser state.
            return ImageSource(Parser.xmlParser())
        }
    }


}
