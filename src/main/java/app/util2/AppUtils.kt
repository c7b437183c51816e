/*
 * Shared helpers for file-manager screens. Boolean settings live in one SharedPreferences file.
 * Section enums map to string and Lottie resources by ordinal. Size and count walks run over
 * java.io.File, and restricted paths go through StorageUtils. Drawables load through AppCompat
 * with fallbacks, and precondition checks build messages through AppUtils2.formatMessage. The
 * AppUtils object at the end forwards a subset of these as static methods.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.actions.DocumentFileUtils
import app.actions.StorageUtils
import app.base.BaseFileManagerActivity
import app.files2.FileOpener
import app.filesystem.FileDirItem
import app.model.FileItem
import app.model.FileSection
import scan.ScanSection
import app.util.AppConstants
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Encoder
import com.airbnb.lottie.LottieAnimationView
import enumlist.EnumEntriesList
import kotlin.reflect.KClass

/**
 * Throws IllegalArgumentException with the caller's message for a null or zero-length string;
 * otherwise it has no effect.
 */
fun checkNotEmptyWithMessage(value: String?, message: String?) {
    if (value == null || value.length == 0) {
        throw IllegalArgumentException(message)
    }
}

fun requireNonNull(value: Any?) {
    if (value == null) {
        throw IllegalArgumentException("Object must not be null")
    }
}

/**
 * All three preference helpers use the same private file (mode 0), so a key written by
 * putBooleanPref is read here; a key never written reads as false.
 */
fun android.content.Context.getBooleanPref(key: String): Boolean {
    val prefs = this.getSharedPreferences("alpha_settings", 0)
    return prefs.getBoolean(key, false)
}

/**
 * Same file as getBooleanPref, but a missing key yields fallback instead of false.
 */
fun android.content.Context.getBooleanPrefOrDefault(key: String, fallback: Boolean): Boolean {
    val prefs = this.getSharedPreferences("alpha_settings", 0)
    return prefs.getBoolean(key, fallback)
}

/**
 * apply() updates the in-memory copy at once and writes to disk in the background, so a read right
 * after this already sees the new value.
 */
fun android.content.Context.putBooleanPref(key: String, value: Boolean) {
    val prefs = this.getSharedPreferences("alpha_settings", 0)
    prefs.edit().putBoolean(key, value).apply()
}

fun setVisible(view: android.view.View, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    view.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
}

/**
 * A directory is summed recursively through directorySize, which applies includeHidden; a plain
 * file returns length() whatever includeHidden is.
 */
fun java.io.File.getSize(includeHidden: Boolean): Long {
    if (isDirectory) {
        return directorySize(this, includeHidden)
    }
    return length()
}

/**
 * Counts direct children only, not descendants. Paths StorageUtils marks as restricted are counted
 * through their storage-access tree URI, and all other paths through listFiles().
 */
fun java.io.File.countFiles(context: android.content.Context, includeHidden: Boolean): Int {
    val path = this.path
    if (StorageUtils.isRestrictedPath(context, path)) {
        val treeUriStr = StorageUtils.getTreeUri(context, path)
        val treeUri = android.net.Uri.parse(treeUriStr)
        // When the stored tree URI equals Uri.EMPTY, nothing is counted and the function falls
        // through to return 0.
        if (treeUri != android.net.Uri.EMPTY) {
            val documentId = DocumentFileUtils.getDocumentId(context, path)
            return StorageUtils.getDirectChildrenCount(context, StorageUtils.getStorageId(context, path), treeUri, documentId, includeHidden)
        }
    } else {
        // listFiles() returns null for a non-directory or on an I/O error, which also ends at 0.
        val files = this.listFiles()
        if (files != null) {
            val filtered = java.util.ArrayList<java.io.File>()
            for (f in files) {
                // Hidden means the name starts with '.': with includeHidden false, children a.txt,
                // .nomedia and b give 2.
                if (!includeHidden) {
                    if (f.name.startsWith('.')) continue
                }
                filtered.add(f)
            }
            return filtered.size
        }
    }
    return 0
}

/**
 * The cast throws ClassCastException for anything but a FileItem. FileOpener is built and invoked
 * through AppConstants.runOffMainThread with an empty string and an empty extras map.
 */
fun openListItem(activity: BaseFileManagerActivity, listItem: Any) {
    val path = (listItem as FileItem).path
    val extras = java.util.HashMap<String, Any>()
    AppConstants.runOffMainThread { FileOpener(0, activity, path, "", extras).invoke() }
}

fun setSectionLabel(textView: android.widget.TextView, section: FileSection?) {
    // The label is picked by ordinal, not by constant, so reordering FileSection changes which
    // text appears; a null section takes the else branch.
    val resId = when (section?.ordinal) {
        0 -> 2132017698
        1 -> 2132017699
        2 -> 2132017705
        3 -> 2132017693
        else -> 2132017697
    }
    textView.setText(resId)
}

fun setSectionTitle(textView: android.widget.TextView, section: ScanSection?) {
    // Ordinals 1 and 7 to 10 share one string, while null, ordinals 0 and 2, and any ordinal above
    // 10 fall to the else string.
    val resId = when (section?.ordinal) {
        1, 7, 8, 9, 10 -> 2132018733
        3 -> 2132017240
        4 -> 2132017253
        5 -> 2132017345
        6 -> 2132017701
        else -> 2132017557
    }
    textView.setText(resId)
}

fun setSectionAnimation(imageView: com.airbnb.lottie.LottieAnimationView, section: ScanSection) {
    // Ordinals 0, 1, 3 and any above 10 share the else animation; playAnimation starts it as soon
    // as the source is set.
    val rawRes = when (section.ordinal) {
        2 -> 2131951648
        4 -> 2131951633
        5 -> 2131951618
        6 -> 2131951629
        7 -> 2131951620
        8 -> 2131951657
        9 -> 2131951640
        10 -> 2131951642
        else -> 2131951645
    }
    imageView.setAnimation(rawRes)
    imageView.playAnimation()
}

/**
 * Directory status comes from StorageUtils.isDirectory rather than File.isDirectory, size and
 * timestamp come straight from the File, and the fourth argument is always 0.
 */
fun java.io.File.createFileItem(context: android.content.Context): FileDirItem {
    return FileDirItem(
        absolutePath, 
        name, 
        StorageUtils.isDirectory(context, absolutePath), 
        0, 
        length(), 
        lastModified()
    )
}

/**
 * Walks the tree depth-first, adding file lengths; directories count only through their contents.
 * With includeHidden false, a file is skipped when its own name or its immediate parent's name
 * starts with '.': dir/.x (4 bytes) plus dir/y (6 bytes) gives 6. A missing or unlistable path
 * gives 0.
 */
fun directorySize(file: java.io.File, includeHidden: Boolean): Long {
    var size = 0L
    if (file.exists()) {
        val files = file.listFiles()
        if (files != null) {
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    size += directorySize(files[i], includeHidden)
                } else {
                    if ((files[i].name.startsWith('.') || file.name.startsWith('.')) && !includeHidden) continue
                    size += files[i].length()
                }
            }
        }
    }
    return size
}

/**
 * Counts every entry below file, hidden ones included: each subdirectory adds 1 plus its own
 * contents. A root holding a.txt and sub/ containing b.txt gives 3.
 */
fun countFilesRecursive(file: java.io.File): Int {
    var count = 0
    if (file.exists()) {
        val files = file.listFiles()
        if (files != null) {
            for (childFile in files) {
                if (childFile.isDirectory) {
                    count++
                    count += countFilesRecursive(childFile)
                } else {
                    childFile.name.startsWith('.')
                    count++
                }
            }
            return count
        }
    }
    // -1 is reached for a missing path or a null listing, which sets it apart from the 0 of an
    // empty directory.
    return -1
}

/**
 * Process-wide switch, volatile so that when one thread turns it off, other threads see it;
 * nothing here sets it back to true.
 */
@Volatile
var appCompatDrawablesEnabled: Boolean = true

fun getDrawableCompat(
    callerContext: Context,
    resourceContext: Context,
    resId: Int,
    theme: Resources.Theme?
): Drawable? {
    // AppCompat is tried first because it also resolves vector and themed drawables.
    try {
        if (appCompatDrawablesEnabled) {
            return getDrawableWithTheme(resourceContext, resId, theme)
        }
    } catch (error: NoClassDefFoundError) {
        // With AppCompat classes absent, the switch is cleared so later calls skip straight to
        // ResourcesCompat; this call also falls through to it.
        appCompatDrawablesEnabled = false
    } catch (error: IllegalStateException) {
        // An IllegalStateException is rethrown when both contexts belong to the same package. Only
        // for another package's resources is it answered by ContextCompat.getDrawable.
        if (callerContext.packageName == resourceContext.packageName) {
            throw error
        }
        return ContextCompat.getDrawable(resourceContext, resId)
    } catch (error: Resources.NotFoundException) {
    }

    // Also reached after a NotFoundException from AppCompat. The resource context's own theme is
    // used when no theme was given.
    return ResourcesCompat.getDrawable(
        resourceContext.resources,
        resId,
        theme ?: resourceContext.theme
    )
}

/**
 * Wrapping in ContextThemeWrapper makes AppCompatResources resolve theme attributes against the
 * given theme. applyOverrideConfiguration must run before the wrapper's resources are first used,
 * which is why it sits in apply right after construction. Without a theme, the context is used as
 * is.
 */
fun getDrawableWithTheme(
    context: Context,
    resourceId: Int,
    theme: Resources.Theme?
): Drawable? {
    val wrapper = if (theme != null) {
        ContextThemeWrapper(context, theme).apply {
            applyOverrideConfiguration(theme.resources.configuration)
        }
    } else {
        context
    }
    return AppCompatResources.getDrawable(wrapper, resourceId)
}

/**
 * Throws IllegalArgumentException with a fixed message when the condition is false.
 */
fun checkTrue(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException("Must be true")
    }
}

fun checkNotEmpty(value: String?) {
    if (value == null || value.length == 0) {
        throw IllegalArgumentException("String must not be empty")
    }
}

fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    return this.java
}

/**
 * For Int::class, this.java is the primitive int, whose class name "int" selects
 * java.lang.Integer; a non-primitive class such as String::class is returned as is.
 */
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = this.java
        if (!jClass.isPrimitive) {
            return jClass
        }
        // Primitive classes are mapped to their boxed counterparts
        @Suppress("UNCHECKED_CAST")
        return boxedClassOf(jClass) as Class<T>
    }

// outside the KClass receiver, so that java.lang is the package and not KClass.java
private fun boxedClassOf(jClass: Class<*>): Class<*> {
        // Class.getName() of a primitive is the bare keyword, such as "int"; any other name
        // returns the class unchanged.
        return when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        }
    }

fun <T : Any> Class<T>.getKotlinClass(): KClass<T> {
    return this.kotlin
}

/**
 * A serializer whose descriptor is already nullable is returned with only a cast, so it is never
 * wrapped twice; otherwise the library's nullable wrapper is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> {
    if (this.descriptor.isNullable) return this as KSerializer<T?>
    return this.nullable
}

/**
 * Builds the message without throwing it, and the caller throws. A negative index is reported
 * first; otherwise the text says the index exceeds size. A negative size throws
 * IllegalArgumentException here instead of returning a message.
 */
fun badPositionMessage(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return AppUtils2.formatMessage("%s (%s) must not be negative", *arrayOf(desc, index))
    } else if (size >= 0) {
        return AppUtils2.formatMessage("%s (%s) must not be greater than size (%s)", *arrayOf(desc, index, size))
    } else {
        throw IllegalArgumentException("negative size: $size")
    }
}

/**
 * Accepts only a future that is already done, otherwise IllegalStateException. An interrupt during
 * get() is remembered and the get is retried. The interrupt flag is set again before returning or
 * rethrowing, so callers still see it.
 */
fun getUninterruptibly(future: java.util.concurrent.Future<*>): Any? {
    if (!future.isDone) {
        throw IllegalStateException(AppUtils2.formatMessage("Future was expected to be done: %s", future))
    }
    var interrupted = false
    while (true) {
        val result: Any?
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            interrupted = true
            continue
        } catch (th: Throwable) {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw th
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
        return result
    }
}

/**
 * A transform's result is cast to CharSequence, so any other return type throws
 * ClassCastException. Without a transform, null appends "null", a Char appends the character
 * itself, and other values use toString().
 */
fun appendValue(builder: StringBuilder, o: Any?, transform: kotlin.jvm.functions.Function1<Any?, Any>?) {
    if (transform != null) {
        builder.append(transform.invoke(o) as CharSequence)
    } else if (o == null || o is CharSequence) {
        builder.append(o as CharSequence?)
    } else if (o is Char) {
        builder.append(o)
    } else {
        builder.append(o.toString())
    }
}

/**
 * TimeUnit.convert truncates, so one source unit becomes 0 when the target is coarser; then the
 * value is divided by the number of source units per target unit. For 1500.0 ms to seconds, 1 ms
 * gives 0 s, so the result is 1500 / 1000 = 1.5. Seconds to milliseconds multiplies by 1000.
 */
fun convertDouble(value: Double, sourceUnit: java.util.concurrent.TimeUnit, targetUnit: java.util.concurrent.TimeUnit): Double {
    val convert = targetUnit.convert(1L, sourceUnit)
    return if (convert > 0) {
        value * convert
    } else {
        value / sourceUnit.convert(1L, targetUnit).toDouble()
    }
}

/**
 * Unlike convertDouble, this truncates toward zero and clamps at Long.MIN_VALUE or Long.MAX_VALUE
 * on overflow, as TimeUnit.convert does: 1500 ms becomes 1 second.
 */
fun convertLong(value: Long, sourceUnit: java.util.concurrent.TimeUnit, targetUnit: java.util.concurrent.TimeUnit): Long {
    return targetUnit.convert(value, sourceUnit)
}

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
fun encodeNullable(encoder: Encoder, serializer: SerializationStrategy<Any?>, value: Any?) {
    // A nullable serializer writes null itself. Otherwise null is written with encodeNull, and a
    // present value is preceded by encodeNotNullMark so a decoder can tell the two apart.
    if (serializer.descriptor.isNullable) {
        encoder.encodeSerializableValue(serializer, value)
    } else if (value == null) {
        encoder.encodeNull()
    } else {
        encoder.encodeNotNullMark()
        encoder.encodeSerializableValue(serializer, value)
    }
}

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> {
    return EnumEntriesList(entries)
}

/**
 * The valid range is 0 up to but excluding size, so (3, 3) throws IndexOutOfBoundsException. With
 * a non-negative index and a negative size, IllegalArgumentException is thrown while the message
 * is being built.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException(
            if (index < 0) {
                AppUtils2.formatMessage("%s (%s) must not be negative", *arrayOf("index", index))
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                AppUtils2.formatMessage("%s (%s) must be less than size (%s)", *arrayOf("index", index, size))
            }
        )
    }
}

/**
 * Accepts 0 through size inclusive, so index == size, an end or insertion position, passes.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionMessage(index, size, "index"))
    }
}

/**
 * Requires 0 <= start <= end <= size. The message names the first rule broken, checking start,
 * then end, then their order: (2, 1, 5) reports the end index as less than the start index.
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start < 0 || start > size) {
                badPositionMessage(start, size, "start index")
            } else if (end < 0 || end > size) {
                badPositionMessage(end, size, "end index")
            } else {
                AppUtils2.formatMessage("end index (%s) must not be less than start index (%s)", *arrayOf(end, start))
            }
        )
    }
}

/**
 * Null sorts before any non-null value. Identical references, including two nulls, return 0
 * without calling compareTo.
 */
fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    return a.compareTo(b)
}

/**
 * With no further values, initial is returned unchanged.
 */
fun maxOf(initial: Int, vararg other: Int): Int {
    var max = initial
    for (value in other) {
        max = Math.max(max, value)
    }
    return max
}

const val defaultValue: Int = 0

/**
 * The members callers reach as AppUtils.x(...), from Kotlin and Java alike.
 */
object AppUtils {
    @JvmStatic
    fun getBooleanPref(context: Context, key: String): Boolean = context.getBooleanPref(key)

    @JvmStatic
    fun getBooleanPrefOrDefault(context: Context, key: String, fallback: Boolean): Boolean =
        context.getBooleanPrefOrDefault(key, fallback)

    @JvmStatic
    fun putBooleanPref(context: Context, key: String, value: Boolean) = context.putBooleanPref(key, value)

    @JvmStatic
    fun setVisible(view: android.view.View, visible: Boolean) = app.util2.setVisible(view, visible)

    @JvmStatic
    fun setSectionLabel(textView: android.widget.TextView, section: FileSection?) =
        app.util2.setSectionLabel(textView, section)

    @JvmStatic
    fun setSectionTitle(textView: android.widget.TextView, section: ScanSection?) =
        app.util2.setSectionTitle(textView, section)

    @JvmStatic
    fun setSectionAnimation(imageView: LottieAnimationView, section: ScanSection) =
        app.util2.setSectionAnimation(imageView, section)

    @JvmStatic
    fun getSize(file: java.io.File, includeHidden: Boolean): Long = file.getSize(includeHidden)

    /**
     * Passes through -1 for a missing or unlistable path.
     */
    @JvmStatic
    fun countFilesRecursive(file: java.io.File): Int = app.util2.countFilesRecursive(file)

    @JvmStatic
    fun createFileItem(file: java.io.File, context: Context): FileDirItem = file.createFileItem(context)

    /**
     * Throws the same ClassCastException for anything that is not a FileItem.
     */
    @JvmStatic
    fun openListItem(activity: BaseFileManagerActivity, listItem: Any) = app.util2.openListItem(activity, listItem)
}
