/*
 * Collects small helpers for one app: device info, file URIs, keyboard hiding, root (su)
 * detection, message formatting, one-time analytics events, themed dialogs, colour blending and
 * array copy, fill and compare wrappers. Most functions stand alone. showStyledDialog takes its
 * branch from the kind of builder that createAlertDialogBuilder returns. trackTotalAmount and
 * trackUsedAmount share one preferences file of send-once flags. AppUtils2 forwards a few of the
 * top-level functions so Java callers can reach them as static methods.
 */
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
import app.model.FileItem
import app.insets.TotalRange
import app.insets.UsedRange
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
import kotlin.random.nextInt

/**
 * Compile-time constant, so its 0 is inlined at every use site.
 */
const val NO_FLAGS = 0

/**
 * Builds a fresh map on each call, keyed by display labels. Kernel is an empty string when the
 * os.version property is missing.
 */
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
    // ART reports a java.vm.version starting with 2, while Dalvik reports 1.x, so only the first
    // character is checked.
    map["VM"] = if (property != null && property.startsWith("2")) "ART" else "Dalvik"
    map["Kernel"] = System.getProperty("os.version") ?: ""
    map["Serial"] = Build.SERIAL
    return map

}

/**
 * Returns a content URI for the file at [path], or null after reporting the failure.
 */
fun getFileProviderUri(activity: Activity, path: String, applicationId: String): Uri? {
    val uri: Uri?
    try {
        // Exceptions from the lookup are shown to the user and end the call with null. A lookup
        // that returns null instead gets a toast.
        uri = AppUtils.getFileUri(activity, path, applicationId)
    } catch (e: Exception) {
        AppUtils.showException(e, activity)
        return null
    }
    if (uri == null) {
        AppUtils.showToastRes(activity, 2132019004, 0)
        return null
    }
    return uri
}

/**
 * Maps each FileDirItem to a new FileItem in the same order, copying path, name, size and modified
 * time and passing false and 0 for the other two fields. The activity parameter is not read.
 */
fun convertFileItems(activity: Activity, fileDirItems: ArrayList<FileDirItem>): ArrayList<FileItem> {
    val fileItems = ArrayList<FileItem>()
    for (item in fileDirItems) {
        fileItems.add(FileItem(item.path, item.name, false, 0, item.size, item.modified))
    }
    return fileItems
}

fun hideKeyboard(activity: Activity) {
    // InputMethodManager and window calls must run on the main thread. Off it, the work is posted
    // to the main looper as an ActionRunnable, so the keyboard is hidden later and not by the time
    // this returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        hideKeyboardNow(activity)
    } else {
        Handler(Looper.getMainLooper()).post(
                ActionRunnable(activity, 0))
    }
}

fun hideKeyboardNow(activity: Activity) {
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, a new unattached View is used so the call still gets a View to read
    // a window token from.
    val v = activity.currentFocus ?: View(activity)
    inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
    val window = activity.window!!
    // ALWAYS_HIDDEN keeps the soft keyboard from reappearing when the window regains focus, not
    // just for this moment.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    // Focus is read again here, after the window changes, and cleared only if some view still
    // holds it.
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
    // First pass: runs stat on each PATH directory's su through the root shell from
    // getRootShell(false) and stops at the first directory whose collector leaves any line in
    // lines. Any exception ends the pass as not found.
    val suExists = try {
        for (pathDir in pathArray) {
            suPath = if (pathDir.endsWith("/")) pathDir else "$pathDir/"
            val sc = TargetedLineCollector(arrayOf("stat ${suPath}su"), lines, suPath)
            ShellUtils.getRootShell(false).add(sc)
            ShellUtils.waitForCommand(ShellUtils.getRootShell(false), sc)
            if (lines.size > 0) break
        }
        lines.isNotEmpty()
    } catch (e: Exception) {
        ShellUtils.logDebug("su was not found, more information MAY be available with Debugging on.")
        false
    }
    if (!suExists) {
        ShellUtils.logDebug("Trying second method")
        // Second pass, used only if the first found nothing: for each directory it runs ls and
        // counts a hit only when an output line, trimmed, equals the full su path. It asks the
        // getRootShell(false) shell first and then the getRootShell(true) shell. Exceptions count
        // as a miss for that directory only.
        for (pathDir in pathArray) {
            suPath = if (pathDir.endsWith("/")) pathDir else "$pathDir/"
            val suFile = suPath + "su"
            val commandOutput = ArrayList<String>()
            val sc = LineCollector(arrayOf("ls ${" "}$suFile"), commandOutput, 0)
            val exists = try {
                ShellUtils.getRootShell(false).add(sc)
                ShellUtils.waitForCommand(ShellUtils.getRootShell(false), sc)
                if (commandOutput.any { it.trim() == suFile }) {
                    true
                } else {
                    commandOutput.clear()
                    val sc2 = LineCollector(arrayOf("ls ${" "}$suFile"), commandOutput, 1)
                    ShellUtils.getRootShell(true).add(sc2)
                    ShellUtils.waitForCommand(ShellUtils.getRootShell(true), sc2)
                    // Copies the output list before scanning it, so the any check reads a snapshot
                    // of the collected lines.
                    ArrayList(commandOutput).any { it.trim() == suFile }
                }
            } catch (e: Exception) {
                ShellUtils.logDebug("Exception: $e")
                false
            }
            if (exists) {
                ShellUtils.logDebug("su was found here: $suPath")
                lines.add(suPath)
                if (lines.size > 0) break
            } else {
                ShellUtils.logDebug("su was NOT found here: $suPath")
            }
        }
    }
    Collections.reverse(lines)
    // The result is true when either pass put at least one entry into lines.
    return lines.size > 0
}

/**
 * Formats leniently: each %s takes the next argument in order, and nothing ever throws for a
 * mismatch. For example, ("%s of %s", 1) gives "1 of %s" and ("a=%s", 1, 2) gives "a=1 [2]".
 */
fun formatMessage(template: String, vararg args: Any?): String {
    // The spread copies the varargs into a new array, and asList returns a fixed-size list that
    // set can still write. Replacing the arguments with strings here does not touch the caller's
    // array.
    val safeArgs = Arrays.asList(*args)
    for (i in safeArgs.indices) {
        val arg = safeArgs[i]
        safeArgs[i] = if (arg == null) {
            "null"
        } else try {
            arg.toString()
        } catch (t: Exception) {
            // An argument whose toString throws is shown as its class name, @ and identity hash in
            // hex, plus the exception class. The failure is logged at WARNING.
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
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(safeArgs[i++])
        // Skips the two characters of %s so the next search starts after this placeholder.
        templateStart = placeholderStart + 2
    }
    // The rest of the template is always appended, including any %s left with no argument.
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

/**
 * Removes this element from a context: it yields EmptyCoroutineContext when the key matches and
 * otherwise returns this unchanged.
 */
fun CoroutineContext.Element.withoutKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

/**
 * Uses the kotlin.random default generator. Both ends of the range are inclusive, and an empty
 * range throws IllegalArgumentException.
 */
fun nextInt(range: IntRange): Int = Random.nextInt(range)

fun isMainThread(): Boolean {
    // Compares Thread objects, so it holds for the main looper's thread only, whatever thread is
    // running the code.
    val mainThread = Looper.getMainLooper().thread
    val currentThread = Thread.currentThread()
    return currentThread == mainThread
}

/**
 * Adding the empty context returns this element as it is. Otherwise each element of context is
 * folded onto this with +, so a later element with the same key replaces an earlier one.
 */
public infix fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            acc + element
        }

fun MainActivity.trackTotalAmount(total: String?) {
    if (total == null) return

    // Keeps only the digits, so a value such as "32,000,000,000" becomes 32000000000 before it is
    // divided into decimal gigabytes. Text with no digits parses as null and counts as 0 GB.
    val amount = total.replace("[^0-9]".toRegex(), "")
    // Rounds up: 32000000000 gives 32.0, which becomes 32 and falls in RANGE_32_64 below. A value
    // of 15000000001 gives 16 and falls in RANGE_16_32.
    val totalGB = Math.ceil(amount.toDoubleOrNull()?.div(1_000_000_000.0) ?: 0.0).toInt()

    val trackManager = getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)
    // The event is sent at most once per preferences store. The flag is written before the event
    // is tracked, so a second call returns here even if the first send did not get through.
    if (trackManager.getBoolean(
            "token_storage_total",
            false,
        )
    ) return

    // Cut points are one below each range's upper bound. For example, totalGB 4 already maps to
    // RANGE_5_10 and 63 maps to RANGE_64_PLUS.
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

fun MainActivity.trackUsedAmount(usedPercent: String?) {
    // Blank, null or unparseable text gives null. Otherwise "47.9 %" becomes 47.9, which truncates
    // to 47.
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

    // A null percentage returns before the flag is written, so a later call with a valid value can
    // still send the event.
    if (percentInt == null) return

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
/**
 * The builder class chosen here decides which branch showStyledDialog takes.
 */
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
    // Does nothing for an activity that is finishing or destroyed, so no dialog is attached to a
    // dead window.
    if (activity.isDestroyed || activity.isFinishing) return

    // text in the contrast colour of the app's background, accents in its primary colour
    val textColor = ShellUtils.getContrastTextColor(AppUtils.getPrefsHolder(activity).getBackgroundColor())
    val accentColor = AppUtils.getPrefsHolder(activity).getPrimaryColor()

    // Recolours the content before it is attached. A plain view that is neither a ViewGroup nor a
    // MyTextView keeps its colours.
    when (view) {
        is ViewGroup -> updateTextColors(view, textColor, accentColor)
        is MyTextView -> {
            view.setTextColor(textColor)
            view.setLinkTextColor(accentColor)
        }
    }

    if (builder is MaterialAlertDialogBuilder) {
        // Material dialog
        val dialog = builder.create()
        // In this branch, titleRes wins over titleText. The classic branch below prefers titleText
        // when both are given.
        if (titleRes != 0) {
            dialog.setTitle(titleRes)
        } else if (titleText.isNotEmpty()) {
            dialog.setTitle(titleText)
        }

        dialog.setView(view)
        dialog.setCancelable(true)
        if (!activity.isFinishing) dialog.show()

        // AlertDialog creates its buttons only once it is shown, so colouring happens after
        // show(). The safe calls skip buttons the dialog has none of.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(accentColor)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(accentColor)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(accentColor)

        callback?.invoke(dialog)
    } else {
        // Classic dialog
        var dialogTitle: TextView? = null
        // The classic branch builds its own title view from R.layout.dialog_title instead of using
        // the builder's title.
        if (titleRes != 0 || titleText.isNotEmpty()) {
            dialogTitle = activity.layoutInflater.inflate(R.layout.dialog_title, null) as TextView
            val title = dialogTitle.findViewById<MyTextView>(R.id.title)
            if (titleText.isNotEmpty()) {
                title.text = titleText
            } else {
                title.setText(titleRes)
            }
            title.setTextColor(textColor)
        }

        // If the primary colour equals the background, accent-coloured buttons would not be
        // visible, so the text colour is used for them instead.
        val finalAccentColor = if (accentColor != AppUtils.getPrefsHolder(activity).getBackgroundColor()) accentColor else textColor

        val dialog = builder.create()
        dialog.setView(view)

        // The window feature must be requested before show(). The stock title is removed so only
        // the custom title view appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCustomTitle(dialogTitle)
        dialog.setCanceledOnTouchOutside(true)
        if (!activity.isFinishing) dialog.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(finalAccentColor)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(finalAccentColor)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(finalAccentColor)

        // Picks the window background: a fixed drawable for the black-on-black theme, the material
        // drawable when the material theme is on, and otherwise a drawable tinted with the
        // background colour.
        val drawable: Drawable = when {
            // black-and-white theme
            AppUtils.getPrefsHolder(activity).getPrimaryColor() == Color.BLACK &&
                    AppUtils.getPrefsHolder(activity).getBackgroundColor() == Color.BLACK ->
                activity.resources.getDrawable(R.drawable.dialog_bg, activity.theme)

            AppUtils.getPrefsHolder(activity).isMaterialTheme() ->
                activity.resources.getDrawable(R.drawable.button_background_material, activity.theme)

            else ->
                activity.resources.getDrawable(2131231172, activity.theme).mutate().apply {
                    setColorFilter(AppUtils.getPrefsHolder(activity).getBackgroundColor(), PorterDuff.Mode.SRC_IN)
                }
        }

        dialog.window?.setBackgroundDrawable(drawable)
        // The callback runs after the dialog is shown and styled, in both branches.
        callback?.invoke(dialog)
    }
}

/**
 * Gives every text view below the group the dialog's text colour and link colour.
 */
private fun updateTextColors(group: ViewGroup, textColor: Int, accentColor: Int) {
    for (i in 0 until group.childCount) {
        // Walks the tree depth-first through nested ViewGroups. Views that are neither TextView
        // nor ViewGroup are left unchanged.
        when (val child = group.getChildAt(i)) {
            is TextView -> {
                child.setTextColor(textColor)
                child.setLinkTextColor(accentColor)
            }
            is ViewGroup -> updateTextColors(child, textColor, accentColor)
        }
    }
}

/**
 * Parses in base 10. Empty text, a sign, other characters or a value beyond the unsigned range
 * give null.
 */
fun String.toUIntOrNull(): UInt? = this.toUIntOrNull(10)
fun String.toULongOrNull(): ULong? = this.toULongOrNull(10)

/**
 * A channel of the given capacity; a full buffer suspends the sender or drops by the policy.
 */
fun <E> createChannel(capacity: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<E> =
        Channel(capacity, onBufferOverflow)

/**
 * sRGB decoding: a linear segment near black, then a 2.4 power curve. For example, 0.5 maps to
 * about 0.214. Inputs are expected in 0 to 1.
 */
fun srgbToLinear(srgb: Float): Float = if (srgb <= 0.04045f) {
    srgb / 12.92f
} else Math.pow(((srgb + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()

/**
 * Inverse of srgbToLinear, using the 1/2.4 power written as a float constant. For example, 0.214
 * maps back to about 0.5.
 */
fun linearToSrgb(linear: Float): Float = if (linear <= 0.0031308f) {
    linear * 12.92f
} else (Math.pow(linear.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()

/**
 * SRC_IN keeps the image's alpha and replaces its colour, so transparent areas stay transparent.
 */
fun ImageView.setTintColor(color: Int) {
    this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

// Backed by the array, like java.util.Arrays.asList
fun <T> Array<out T>.asList(): List<T> = this.backedAsList()

/**
 * The unsigned array types are experimental, so the opt-in is needed for their checks below.
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun Array<out Any?>?.deepEquals(other: Array<out Any?>?): Boolean {
    // Two nulls or the same array count as equal. One null or different sizes do not.
    if (this === other) return true
    if (this == null || other == null || size != other.size) return false
    for (i in indices) {
        val elem1 = this[i]
        val elem2 = other[i]
        if (elem1 === elem2) continue
        if (elem1 == null || elem2 == null) return false
        val result = when {
            // Nested object arrays are compared recursively and primitive arrays by content. For
            // example, arrayOf(intArrayOf(1)) equals arrayOf(intArrayOf(1)) here, although == on
            // the inner arrays would be false.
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

/**
 * Like the wrappers that follow, this passes straight to copyInto. An out-of-range index or a
 * destination that is too short throws IndexOutOfBoundsException or IllegalArgumentException, and
 * endIndex is exclusive.
 */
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
 * Always copies from index 0 of the source, with no way to set a start index.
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

/**
 * The defaults copy the whole source to the start of the destination.
 */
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
    // Checks toIndex first so the error names toIndex and size. For example, size 4 and toIndex 5
    // gives "toIndex (5) is greater than size (4).". A fromIndex above toIndex still throws from
    // copyOfRange.
    toIndex.checkToIndex(size)
    return this.copyOfRange(fromIndex, toIndex)
}

fun Array<Any?>.sliceObjects(fromIndex: Int, toIndex: Int): Array<Any?> {
    toIndex.checkToIndex(size)
    return this.copyOfRange(fromIndex, toIndex)
}

fun Int.checkToIndex(size: Int) {
    if (this > size) {
        throw IndexOutOfBoundsException("toIndex (${this}) is greater than size ($size).")
    }
}

/**
 * Returns the number of bytes copied. Neither stream is closed.
 */
fun InputStream.copyStream(out: OutputStream): Long = copyTo(out)

fun MainActivity.countRows(
    uri: Uri,
    where: String?,
    args: Array<String>?
): Int {
    Objects.toString(uri)
    // Asks only for the _id column, since only the row count is used.
    val cursor = contentResolver.query(
            uri,
            arrayOf("_id"),
            where,
            args,
            null
    )
    // use closes the cursor even if count throws. A null cursor counts as 0 rows.
    return cursor?.use { it.count } ?: 0
}

fun blendColors(ratio: Float, from: Int, to: Int): Int {
    // A ratio at or below 0, or equal colours, returns from unchanged. A ratio at or above 1
    // returns to.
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

/**
 * fromIndex is inclusive and toIndex is exclusive, with the same range checks as Array.fill.
 */
fun <T> Array<T>.fillObjects(v: T, fromIndex: Int, toIndex: Int) {
    fill(v, fromIndex, toIndex)
}

fun IntArray.fillInts(v: Int) {
    fill(v)
}

fun LongArray.fillLongs() {
    fill(-9187201950435737472L)
}

/**
 * Calls operation once, with initial and this element, because a single element is a context
 * holding only itself.
 */
fun CoroutineContext.Element.fold(initial: Any?, operation: (Any?, CoroutineContext.Element) -> Any?): Any? =
        operation(initial, this)

/**
 * The cast is unchecked but matches when the key is equal, since each element is found under its
 * own key.
 */
@Suppress("UNCHECKED_CAST")
fun <E : CoroutineContext.Element> CoroutineContext.Element.getElement(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

/**
 * The members callers reach as AppUtils2.x(...).
 */
object AppUtils2 {
    @JvmStatic
    fun getDeviceInfo(): HashMap<String, String> = app.util2.getDeviceInfo()

    @JvmStatic
    fun countRows(activity: MainActivity, uri: Uri, where: String?, args: Array<String>?): Int =
        activity.countRows(uri, where, args)

    @JvmStatic
    fun <E> createChannel(capacity: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<E> =
        app.util2.createChannel(capacity, onBufferOverflow)

    @JvmStatic
    fun createAlertDialogBuilder(activity: Activity): AlertDialog.Builder = activity.createAlertDialogBuilder()

    /**
     * Forwards with no title and no callback, so dialogs opened this way have no title.
     */
    @JvmStatic
    fun showStyledDialog(activity: Activity, view: View, builder: AlertDialog.Builder) =
        app.util2.showStyledDialog(activity, view, builder)

    @JvmStatic
    fun getFileProviderUri(activity: Activity, path: String, applicationId: String): Uri? =
        app.util2.getFileProviderUri(activity, path, applicationId)

    @JvmStatic
    fun hasSuBinary(): Boolean = app.util2.hasSuBinary()

    @JvmStatic
    fun hideKeyboard(activity: Activity) = app.util2.hideKeyboard(activity)

    /**
     * The spread passes the arguments on as separate values, not as a single array argument.
     */
    @JvmStatic
    fun formatMessage(template: String, vararg args: Any?): String = app.util2.formatMessage(template, *args)
}
