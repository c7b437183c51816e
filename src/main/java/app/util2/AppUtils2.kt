package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.actions.ActionRunnable
import process.LineCollector
import app.commands.TargetedLineCollector
import app.filesystem.FileDirItem
import app.files2.MediaFileCollector
import app.insets.TotalRange
import app.insets.UsedRange
import app.items.FileItem
import app.proxy.ShellUtils
import app.tint.AppUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.simplemobiletools.commons.views.MyTextView
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern
import kotlin.collections.asList as backedAsList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import kotlin.random.Random

const val NO_FLAGS = 0

fun getDeviceInfo(): HashMap<String, String> {
    val map = HashMap<String, String>()
    map["Version"] = Build.VERSION.RELEASE
    map["Sdk"] = Build.VERSION.SDK_INT.toString()
    map["Code Name"] = Build.VERSION.CODENAME
    map["Bootloader"] = Build.BOOTLOADER
    map["Brand"] = Build.BRAND
    map["Model"] = Build.MODEL
    map["Manufacturer"] = Build.MANUFACTURER
    map["Board"] = Build.BOARD
    val property = System.getProperty("java.vm.version")
    // A java.vm.version starting with "2" is reported as ART. Anything else, including a missing
    // property, is reported as Dalvik.
    map["VM"] = if (property != null && property.startsWith("2")) "ART" else "Dalvik"
    map["Kernel"] = System.getProperty("os.version") ?: ""
    map["Serial"] = Build.SERIAL
    return map

}

/**
 * Recurses through R3.o0_2 via a until a P3.b_2 is reached, and any other type yields null.
 */
fun P3.g_2.unwrapDelegate(): x3.c<*>? {
    return if (this is P3.b_2) {
        this.b
    } else if (this is R3.o0_2) {
        this.a.unwrapDelegate()
    } else {
        null
    }
}

/**
 * Returns a content URI for the file at [path], or null after reporting the failure.
 */
fun getFileProviderUri(activity: Activity, path: String, applicationId: String): Uri? {
    val uri: Uri?
    try {
        uri = AppUtils.getFileUri(activity, path, applicationId)
    } catch (e: Exception) {
        AppUtils.showException(e, activity)
        return null
    }
    // A null URI is reported with a toast and returns null, just as an exception does.
    if (uri == null) {
        AppUtils.showToastRes(activity, 2132019004, 0)
        return null
    }
    return uri
}

fun convertFileItems(activity: Activity, fileDirItems: ArrayList<FileDirItem>): ArrayList<FileItem> {
    val fileItems = ArrayList<FileItem>()
    for (item in fileDirItems) {
        fileItems.add(FileItem(item.path, item.name, false, 0, item.size, item.modified))
    }
    return fileItems
}

/**
 * Queries the media store for files and passes them to the callback.
 */
fun getMediaFiles(activity: Activity, currentMimeType: String, callback: (ArrayList<FileItem>) -> Unit) {
    val files = ArrayList<FileItem>()
    val prefs = ShellUtils.getSharedPrefs(activity)
    val deep = prefs.deepScan
    val uri = MediaStore.Files.getContentUri("external")
    val columns = arrayOf(MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED)
    try {
        // Query failures are shown to the user. The callback still runs synchronously with
        // whatever was collected, possibly an empty list.
        AppUtils.queryCursor(activity, uri!!, columns, MediaFileCollector(deep, currentMimeType, files))
    } catch (e: Exception) {
        AppUtils.showException(e, activity)
    }
    callback(files)
}

fun hideKeyboard(activity: Activity) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        hideKeyboardNow(activity)
    } else {
        // Off the main thread, the work is posted to the main looper through ActionRunnable
        // instead of being run directly.
        Handler(Looper.getMainLooper()).post(
                ActionRunnable(activity, 0))
    }
}

fun hideKeyboardNow(activity: Activity) {
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With nothing focused a new, unattached View is used, so the call always has a View.
    val v = activity.currentFocus ?: View(activity)
    inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
    val window = activity.window!!
    // The window's soft input mode is also set, so the keyboard stays hidden when the window
    // regains focus.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    val currentFocusedView = activity.currentFocus
    if (currentFocusedView != null) {
        currentFocusedView.clearFocus()
    }
}

/**
 * Looks for an su binary in every PATH directory, first with stat, then with ls.
 */
fun hasSuBinary(): Boolean {
    val lines = ArrayList<String>()
    val pathArray = Pattern.compile(":").split(System.getenv("PATH"))
    var suPath: String
    ShellUtils.logDebug("Checking for su")
    val suExists = try {
        for (pathDir in pathArray) {
            // A trailing slash is ensured so that suPath + "su" forms a full path.
            suPath = if (pathDir.endsWith("/")) pathDir else "$pathDir/"
            val sc = TargetedLineCollector(arrayOf("stat ${suPath}su"), lines, suPath)
            ShellUtils.getRootShell(false).add(sc)
            ShellUtils.waitForCommand(ShellUtils.getRootShell(false), sc)
            // lines is shared across directories, so any output from stat stops the search and
            // counts as found.
            if (lines.size > 0) break
        }
        lines.isNotEmpty()
    } catch (e: Exception) {
        ShellUtils.logDebug("su was not found, more information MAY be available with Debugging on.")
        false
    }
    if (!suExists) {
        ShellUtils.logDebug("Trying second method")
        for (pathDir in pathArray) {
            suPath = if (pathDir.endsWith("/")) pathDir else "$pathDir/"
            val suFile = suPath + "su"
            val commandOutput = ArrayList<String>()
            val sc = LineCollector(arrayOf("ls ${" "}$suFile"), commandOutput, 0)
            val exists = try {
                ShellUtils.getRootShell(false).add(sc)
                ShellUtils.waitForCommand(ShellUtils.getRootShell(false), sc)
                // Only a line equal to the full path counts as a hit, so other ls output is
                // ignored.
                if (commandOutput.any { it.trim() == suFile }) {
                    true
                } else {
                    // The list is cleared so the retry with getRootShell(true) is not mixed with
                    // the first attempt's output.
                    commandOutput.clear()
                    val sc2 = LineCollector(arrayOf("ls ${" "}$suFile"), commandOutput, 1)
                    ShellUtils.getRootShell(true).add(sc2)
                    ShellUtils.waitForCommand(ShellUtils.getRootShell(true), sc2)
                    ArrayList(commandOutput).any { it.trim() == suFile }
                }
            } catch (e: Exception) {
                ShellUtils.logDebug("Exception: $e")
                false
            }
            if (exists) {
                ShellUtils.logDebug("su was found here: $suPath")
                // The directory is recorded, and the loop ends at the first directory where su is
                // found.
                lines.add(suPath)
                if (lines.size > 0) break
            } else {
                ShellUtils.logDebug("su was NOT found here: $suPath")
            }
        }
    }
    Collections.reverse(lines)
    return lines.size > 0
}

/**
 * Each "%s" takes the next argument in order. Arguments left over are appended as " [a, b]", and
 * placeholders with no argument stay literal. Example: ("%s of %s", 1) gives "1 of %s", and
 * ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
 */
fun formatMessage(template: String, vararg args: Any?): String {
    // Arrays.asList is a fixed-size list backed by the vararg array, so the loop overwrites each
    // argument in place with its string form.
    val safeArgs = Arrays.asList(*args)
    for (i in safeArgs.indices) {
        val arg = safeArgs[i]
        safeArgs[i] = if (arg == null) {
            "null"
        } else try {
            arg.toString()
        } catch (t: Exception) {
            // The identity string is built without calling toString again, because that call just
            // threw. The argument is then shown as "<Class@hash threw ExceptionClass>".
            val toStringFailed = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))

            Logger.getLogger("com.google.common.base.Strings")
                .log(
                    Level.WARNING,
                    "Exception during lenientFormat for $toStringFailed", t
                )
            "<$toStringFailed threw ${t.javaClass.name}>"
        }
    }

    // Substitute the arguments into the template
    val builder = StringBuilder(template.length + 16 * safeArgs.size)
    var templateStart = 0
    var i = 0
    while (i < safeArgs.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        // When the placeholders run out before the arguments, the loop stops and the rest go into
        // the bracketed list below.
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(safeArgs[i++])
        // Skip past the two characters of "%s".
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // Append any extra arguments as " [a, b]"
    if (i < safeArgs.size) {
        builder.append(" [")
        builder.append(safeArgs[i++])
        while (i < safeArgs.size) {
            builder.append(", ")
            builder.append(safeArgs[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}

fun CoroutineContext.Element.withoutKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

/**
 * Both ends of the range are inclusive, and an empty range throws IllegalArgumentException.
 */
fun nextInt(range: IntRange): Int = Random.nextInt(range)

fun isMainThread(): Boolean {
    val mainThread = Looper.getMainLooper().thread
    val currentThread = Thread.currentThread()
    return currentThread == mainThread
}

fun b4.p_2.getCallbackHolder(): x.d {
    val target = this.y()
    // Returns k from a b4.h_2 target when it is non-null, and otherwise a new x.d on every call.
    return (target as? b4.h_2)?.k?.let { return it } ?: x.d(
        c4.b_2()
    )
}

/**
 * Adding an empty context returns this unchanged. Otherwise each element of context is folded onto
 * this, in order.
 */
public infix fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            acc + element
        }

/**
 * Every non-digit is stripped, and the rest is read as bytes, divided by 10^9 and rounded up.
 * Example: "31,500,000,000" gives 32 GB. When no digits remain the value is 0 GB, which falls in
 * the lowest range.
 */
fun MainActivity.trackTotalAmount(total: String?) {
    if (total == null) return

    val amount = total.replace("[^0-9]".toRegex(), "")
    val totalGB = Math.ceil(amount.toDoubleOrNull()?.div(1_000_000_000.0) ?: 0.0).toInt()

    // Each event is sent once per install. The flag is written before the event is sent, so a
    // failed send is not retried.
    val trackManager = getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)
    if (trackManager.getBoolean(
            "token_storage_total",
            false,
        )
    ) return

    // The first matching bound wins. Example: 32 GB maps to RANGE_32_64, and 63 or more maps to
    // RANGE_64_PLUS.
    val range = when {
        totalGB < 4 -> TotalRange.RANGE_0_5
        totalGB < 9 -> TotalRange.RANGE_5_10
        totalGB < 15 -> TotalRange.RANGE_10_16
        totalGB < 31 -> TotalRange.RANGE_16_32
        totalGB < 63 -> TotalRange.RANGE_32_64
        else -> TotalRange.RANGE_64_PLUS
    }

    trackManager.edit().putBoolean(
        "token_storage_total",
        true
    ).apply()
    Adjust.trackEvent(AdjustEvent(range.token))
}

/**
 * "%" is removed and the value is parsed as a double, then truncated. Example: "47.9%" gives 47.
 * Null, blank or unparseable input yields null.
 */
fun MainActivity.trackUsedAmount(usedPercent: String?) {
    val percentInt = usedPercent
        ?.takeIf { !it.isBlank() }
        ?.replace("%", "")
        ?.trim()
        ?.toString()
        ?.toDoubleOrNull()
        ?.toInt()

    val trackManager = getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)
    if (trackManager.getBoolean(
            "token_storage_used",
            false
        )
    ) return

    // This runs after the flag check, so bad input sends nothing and leaves the flag unset, and a
    // later valid call can still report.
    if (percentInt == null) return

    // Values at or below 0 and at or above 100 are clamped. Others round down to a multiple of ten
    // that is matched against minPercent, so 47 gives the entry with minPercent 40. When no entry
    // matches, RANGE_90_100 is used.
    val range = when {
        percentInt <= 0 -> UsedRange.RANGE_0_10
        percentInt >= 100 -> UsedRange.RANGE_90_100
        else -> UsedRange.entries
            .firstOrNull { it.minPercent == (percentInt / 10) * 10 }
            ?: UsedRange.RANGE_90_100
    }

    trackManager.edit().putBoolean(
        "token_storage_used",
        true
    ).apply()
    Adjust.trackEvent(AdjustEvent(range.token))
}
fun Activity.createAlertDialogBuilder(): AlertDialog.Builder {
    return if (AppUtils.getPrefsHolder(this).isMaterialTheme())
        MaterialAlertDialogBuilder(this)
    else
        AlertDialog.Builder(this)
}

fun showStyledDialog(
    activity: Activity,
    view: View,
    builder: AlertDialog.Builder,
    titleRes: Int = 0,
    titleText: String = "",
    callback: ((AlertDialog) -> Unit)? = null
) {
    // Nothing is shown and the callback is not called once the activity is finishing or destroyed.
    if (activity.isDestroyed || activity.isFinishing) return

    val textColor = com.bumptech.glide.c.o(activity)
    com.bumptech.glide.c.m(activity)
    val accentColor = com.bumptech.glide.c.n(activity)

    when (view) {
        is ViewGroup -> com.bumptech.glide.c.x(activity, view)
        is MyTextView -> {
            view.setTextColor(textColor)
            view.setLinkTextColor(accentColor)
        }
    }

    if (builder is MaterialAlertDialogBuilder) {
        // Material dialog
        val dialog = builder.create()
        if (titleRes != 0) {
            dialog.setTitle(titleRes)
        } else if (titleText.isNotEmpty()) {
            dialog.setTitle(titleText)
        }

        dialog.setView(view)
        dialog.setCancelable(true)
        // Dialog buttons exist only after show(), so the colouring below has to follow it.
        if (!activity.isFinishing) dialog.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(accentColor)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(accentColor)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(accentColor)

        callback?.invoke(dialog)
    } else {
        // Classic dialog
        var dialogTitle: TextView? = null
        if (titleRes != 0 || titleText.isNotEmpty()) {
            dialogTitle = activity.layoutInflater.inflate(R.layout.dialog_title, null) as TextView
            val title = dialogTitle.findViewById<MyTextView>(R.id.title)
            // In this branch a non-empty titleText takes precedence over titleRes, while the
            // Material branch checks titleRes first.
            if (titleText.isNotEmpty()) {
                title.text = titleText
            } else {
                title.setText(titleRes)
            }
            title.setTextColor(textColor)
        }

        // When the accent equals the dialog background the buttons would not be visible, so the
        // text colour is used for them instead.
        val finalAccentColor = if (accentColor != AppUtils.getPrefsHolder(activity).getBackgroundColor()) accentColor else textColor

        val dialog = builder.create()
        dialog.setView(view)

        // A window feature has to be requested before the dialog is shown, so this stays ahead of
        // show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCustomTitle(dialogTitle)
        dialog.setCanceledOnTouchOutside(true)
        // Buttons are created by show(), so they are recoloured afterwards.
        if (!activity.isFinishing) dialog.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(finalAccentColor)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(finalAccentColor)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(finalAccentColor)

        val drawable: Drawable = when {
            com.bumptech.glide.c.r(activity) ->
                activity.resources.getDrawable(R.drawable.dialog_bg, activity.theme)

            AppUtils.getPrefsHolder(activity).isMaterialTheme() ->
                activity.resources.getDrawable(R.drawable.button_background_material, activity.theme)

            else ->
                com.bumptech.glide.d.g(activity.resources, 2131231172, AppUtils.getPrefsHolder(activity).getBackgroundColor())
        }

        dialog.window?.setBackgroundDrawable(drawable)
        callback?.invoke(dialog)
    }
}

/**
 * Parses decimal only, returning null for empty, negative or out-of-range input.
 */
fun String.toUIntOrNull(): UInt? = this.toUIntOrNull(10)
fun String.toULongOrNull(): ULong? = this.toULongOrNull(10)

/**
 * A RENDEZVOUS or BUFFERED capacity with a non-suspending policy becomes E3.o_2 with one slot and
 * that policy. CONFLATED is always one slot that drops the oldest, and any other policy throws
 * IllegalArgumentException.
 */
fun <E> createChannel(capacity: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): E3.e<E> =
        when (capacity) {
            Channel.RENDEZVOUS -> when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> E3.e<E>(Channel.RENDEZVOUS)
                else -> E3.o_2<E>(1, onBufferOverflow)
            }
            Channel.CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                E3.o_2<E>(1, BufferOverflow.DROP_OLDEST)
            }
            Channel.UNLIMITED -> E3.e<E>(Channel.UNLIMITED) // ignores onBufferOverflow: it has buffer, but never overflows
            Channel.BUFFERED -> when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> E3.e<E>(E3.h_2.b)
                else -> E3.o_2<E>(1, onBufferOverflow)
            }
            else -> when {
                // Any other capacity keeps its size, using E3.e when suspending and E3.o_2
                // otherwise.
                onBufferOverflow == BufferOverflow.SUSPEND -> E3.e<E>(capacity)
                else -> E3.o_2<E>(capacity, onBufferOverflow)
            }
        }

/**
 * This is the sRGB decode curve: linear below 0.04045, otherwise a power of 2.4. Example: 0.5
 * gives about 0.214.
 */
fun srgbToLinear(srgb: Float): Float = if (srgb <= 0.04045f) {
    srgb / 12.92f
} else Math.pow(((srgb + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()

/**
 * This is the inverse curve, where 0.41666 is about 1/2.4. Example: 0.214 gives about 0.5.
 */
fun linearToSrgb(linear: Float): Float = if (linear <= 0.0031308f) {
    linear * 12.92f
} else (Math.pow(linear.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()

fun ImageView.setTintColor(color: Int) {
    // SRC_IN keeps the image's alpha and replaces its colour with the given one.
    this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

// Backed by the array, like java.util.Arrays.asList
fun <T> Array<out T>.asList(): List<T> = this.backedAsList()

/**
 * Nested arrays are compared recursively, primitive and unsigned arrays by content, and everything
 * else with equals. Arrays of different element types, such as IntArray and LongArray, are
 * unequal.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun Array<out Any?>?.deepEquals(other: Array<out Any?>?): Boolean {
    if (this === other) return true
    if (this == null || other == null || size != other.size) return false
    for (i in indices) {
        val elem1 = this[i]
        val elem2 = other[i]
        // Identical references, including two nulls, match without further checks.
        if (elem1 === elem2) continue
        if (elem1 == null || elem2 == null) return false
        val result = when {
            elem1 is Array<*> && elem2 is Array<*> -> elem1.deepEquals(elem2)
            elem1 is ByteArray && elem2 is ByteArray -> elem1.contentEquals(elem2)
            elem1 is ShortArray && elem2 is ShortArray -> elem1.contentEquals(elem2)
            elem1 is IntArray && elem2 is IntArray -> elem1.contentEquals(elem2)
            elem1 is LongArray && elem2 is LongArray -> elem1.contentEquals(elem2)
            elem1 is FloatArray && elem2 is FloatArray -> elem1.contentEquals(elem2)
            elem1 is DoubleArray && elem2 is DoubleArray -> elem1.contentEquals(elem2)
            elem1 is CharArray && elem2 is CharArray -> elem1.contentEquals(elem2)
            elem1 is BooleanArray && elem2 is BooleanArray -> elem1.contentEquals(elem2)
            elem1 is UByteArray && elem2 is UByteArray -> elem1.contentEquals(elem2)
            elem1 is UShortArray && elem2 is UShortArray -> elem1.contentEquals(elem2)
            elem1 is UIntArray && elem2 is UIntArray -> elem1.contentEquals(elem2)
            elem1 is ULongArray && elem2 is ULongArray -> elem1.contentEquals(elem2)
            else -> elem1 == elem2
        }
        if (!result) return false
    }
    return true
}

fun ByteArray.copyBytes(
    destination: ByteArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = startIndex,
            endIndex = endIndex
    )
}

fun IntArray.copyInts(
    destination: IntArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = startIndex,
            endIndex = endIndex
    )
}

fun FloatArray.copyFloats(
    destination: FloatArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = startIndex,
            endIndex = endIndex
    )
}

fun LongArray.copyLongs(
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = startIndex,
            endIndex = endIndex
    )
}

fun Array<Any?>.copyObjects(
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = startIndex,
            endIndex = endIndex
    )
}

/**
 * Copying always starts at index 0 of the source.
 */
fun IntArray.copyIntsWithDefaults(
    destination: IntArray,
    destinationOffset: Int = 0,
    endIndex: Int = size
) {
    val checkedEndIndex = endIndex
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = 0,
            endIndex = checkedEndIndex
    )
}

fun Array<Any?>.copyObjectsWithDefaults(
    destination: Array<Any?>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
) {
    copyInto(
            destination = destination,
            destinationOffset = destinationOffset,
            startIndex = startIndex,
            endIndex = endIndex
    )
}

fun ByteArray.sliceBytes(fromIndex: Int, toIndex: Int): ByteArray {
    // Checked first so that the error names both toIndex and size.
    toIndex.checkToIndex(size)
    return this.copyOfRange(fromIndex, toIndex)
}

fun Array<Any?>.sliceObjects(fromIndex: Int, toIndex: Int): Array<Any?> {
    toIndex.checkToIndex(size)
    return this.copyOfRange(fromIndex, toIndex)
}

/**
 * Only the upper bound is checked here. A negative fromIndex, or one past toIndex, is left to
 * copyOfRange, which throws.
 */
fun Int.checkToIndex(size: Int) {
    if (this > size) {
        throw IndexOutOfBoundsException("toIndex (${this}) is greater than size ($size).")
    }
}

fun InputStream.copyStream(out: OutputStream): Long = copyTo(out)

fun MainActivity.countRows(
    uri: Uri,
    where: String?,
    args: Array<String>?
): Int {
    Objects.toString(uri)
    Objects.toString(e3.j_2.c0(args))
    val cursor = contentResolver.query(
            uri,
            arrayOf("_id"),
            where,
            args,
            null
    )
    // A null cursor counts as 0 rows, and use() closes the cursor after counting.
    return cursor?.use { it.count } ?: 0
}

/**
 * Colour channels are blended in linear light, while alpha is blended directly. Example: black to
 * white at 0.5 is linear 0.5, which becomes sRGB 0.735, or 188 per channel.
 */
fun blendColors(ratio: Float, from: Int, to: Int): Int {
    // Equal colours and ratios at or outside 0..1 return an input exactly, with no rounding
    // through the conversions.
    if (from == to || ratio <= 0.0f) return from
    if (ratio >= 1.0f) return to

    // Extract ARGB components, normalize to 0.0 - 1.0 and move the color channels to linear space
    val af = Color.alpha(from) / 255.0f
    val rf = srgbToLinear(Color.red(from) / 255.0f)
    val gf = srgbToLinear(Color.green(from) / 255.0f)
    val bf = srgbToLinear(Color.blue(from) / 255.0f)

    val at = Color.alpha(to) / 255.0f
    val rt = srgbToLinear(Color.red(to) / 255.0f)
    val gt = srgbToLinear(Color.green(to) / 255.0f)
    val bt = srgbToLinear(Color.blue(to) / 255.0f)

    // Interpolate, then move the color channels back to sRGB
    val alpha = (at - af) * ratio + af
    val red = linearToSrgb((rt - rf) * ratio + rf)
    val green = linearToSrgb((gt - gf) * ratio + gf)
    val blue = linearToSrgb((bt - bf) * ratio + bf)

    // Convert back to byte values (0-255)
    return Color.argb(
            (alpha * 255.0f).roundToInt(),
            (red * 255.0f).roundToInt(),
            (green * 255.0f).roundToInt(),
            (blue * 255.0f).roundToInt()
    )
}

fun <T> Array<T>.fillObjects(v: T, fromIndex: Int, toIndex: Int) {
    fill(v, fromIndex, toIndex)
}

fun IntArray.fillInts(v: Int) {
    fill(v)
}

fun LongArray.fillLongs() {
    fill(-9187201950435737472L)
}

fun Array<Any?>.fillWithValue(v: H3.v) {
    fillObjects(v, 0, size)
}

fun CoroutineContext.Element.fold(initial: Any?, operation: (Any?, CoroutineContext.Element) -> Any?): Any? =
        operation(initial, this)

/**
 * The unchecked cast is guarded by the key comparison.
 */
@Suppress("UNCHECKED_CAST")
fun <E : CoroutineContext.Element> CoroutineContext.Element.getElement(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null
