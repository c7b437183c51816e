// grants access to the kotlinx.coroutines internals used by withProducerScope
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tint

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.graphics.ColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import app.actions.DocumentFileUtils
import app.actions.StorageUtils
import app.actions.TaskRunnable
import extensions.ContextUtils
import app.network.TaggedHolder
import app.theme.ThemeContext
import com.zenbeno.app.R
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.unboxState
import java.io.File
import java.text.DecimalFormat
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Collects Android helpers in a companion object: toasts routed onto the main thread, view tinting
 * and fonts, Uri resolution for storage paths, MediaStore lookups, screen and navigation bar
 * measurement, preference reads, MIME merging, rounding and size formatting, plus coroutine start
 * helpers built on kotlinx.coroutines internals. Toasts go from showErrorToast or showToastRes
 * through showToastOnMainThread, which either posts a TaskRunnable or calls showToastNow.
 * getFileUri tries StorageUtils and DocumentFileUtils first, then queryMediaUri, then
 * FileProvider. getBottomInset builds on getNavigationBarSize, and both compare getScreenSize
 * against the display's real size. Preference readers all go through getPrefsHolder, whose first
 * item is read as a Context and whose second as SharedPreferences.
 */
abstract class AppUtils {
    /**
     * A non-open val set to 6, so hashCode and toString below always take their first branch.
     */
    val mode: Int = 6

/**
 * Hashes the simple class name, so all instances of one subclass share a hash code.
 */
override fun hashCode(): Int = when (mode) { 6 -> toString().hashCode() else -> super.hashCode() }

/**
 * KClass.simpleName is null for anonymous classes, and the !! then throws NullPointerException.
 */
override fun toString(): String = when (mode) { 6 -> this::class.simpleName!! else -> super.toString() }

    companion object {
        /**
         * Serves as the zero sentinel for missing resource ids and empty sizes, and as the last
         * TaskRunnable argument.
         */
        const val NONE: Int = 0
        const val DEFAULT_MODE: Int = 0

        @JvmStatic
        fun setFontResource(view: TextView, integer: Int) {
            val font = ResourcesCompat.getFont(view.context, integer)
            view.typeface = font
        }

        @JvmStatic
        fun setImageTintColor(imageView: ImageView, color: Int) {
            imageView.setColorFilter(color)
        }

        @JvmStatic
        fun setLottieColorFilter(view: LottieAnimationView, color: Int) =
            view.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback<ColorFilter>(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
            )

        /**
         * The R.string.error text is a format string, and msg fills its placeholder. The toast
         * uses LENGTH_LONG.
         */
        fun showErrorToast(context: Context, msg: String) =
            showToastOnMainThread(context, Toast.LENGTH_LONG, String.format(context.getString(R.string.error), msg))

        /**
         * Exception.toString gives the class name followed by the message when there is one.
         */
        fun showException(exception: Exception, context: Context) = showErrorToast(context, exception.toString())

/**
 * Runs block at once on the calling thread with s1 as receiver and s as completion, with no
 * dispatch. It returns COROUTINE_SUSPENDED when the result must arrive later, or else the unboxed
 * final state of s.
 */
internal fun <T> withProducerScope(
    s: ScopeCoroutine<T>,
    s1: ScopeCoroutine<T>,
    c: suspend ScopeCoroutine<T>.() -> T
): Any? {
    val o: Any? = try {
        // Returns COROUTINE_SUSPENDED if the block suspends, or its value if it finishes
        // synchronously.
        c.startCoroutineUninterceptedOrReturn(s1, s)
    } catch (e1: Throwable) {
        // A synchronous throw is wrapped so that s completes exceptionally through the same path
        // as a normal result.
        CompletedExceptionally(e1)
    }
    if (o === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Moves the job toward completion with the block's result. This can only happen once per
    // coroutine.
    val o2 = s.makeCompletingOnce(o)
    // children are still running, the result is delivered later
    if (o2 === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // Runs the completion work without dispatching, because the result goes straight back to the
    // caller.
    s.afterCompletionUndispatched()
    // Rethrows the cause, so the caller sees the failure as an exception and not as a returned
    // state.
    if (o2 is CompletedExceptionally) throw o2.cause
    return o2.unboxState()
}

fun showToastRes(context: Context, resId: Int, duration: Int) =
    showToastOnMainThread(context, duration, context.getString(resId))

        /**
         * The try swallows every exception, so a failed toast never reaches the caller.
         */
        fun showToastOnMainThread(context: Context, duration: Int, msg: String) {
            try {
                Handler(Looper.getMainLooper()).let {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Off the main thread, the toast is posted as a TaskRunnable carrying the
                        // same context, text and duration.
                        it.post(TaskRunnable(context, msg, duration, NONE))
                    } else {
                        showToastNow(context, duration, msg)
                    }
                }
            } catch (ignored: Exception) {
            }
        }

/**
 * Starts the block in the current thread with no interceptor. The result is COROUTINE_SUSPENDED or
 * the block's value.
 */
fun startCoroutineUndispatched(c1: suspend Any?.() -> Any?, o: Any?, completion: Continuation<Any?>): Any? =
    c1.startCoroutineUninterceptedOrReturn(o, completion)

/**
 * Suspends until channel s is closed, then runs block. If the wait is cancelled or fails, block
 * runs and the error is rethrown, so block runs once on either path.
 */
suspend fun awaitCloseProducer(s: ProducerScope<*>, block: () -> Unit) = kotlin.coroutines.coroutineContext
    .let { coroutineContext1 ->
        if (coroutineContext1[Job] != s) {
            // The coroutine's Job must be the producer itself, so calls from a nested or foreign
            // coroutine are rejected.
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
    }
    .let { _ ->
        try {
            // Resumes only when invokeOnClose fires. Cancelling the caller ends the wait with
            // CancellationException.
            suspendCancellableCoroutine<Unit> { cont ->
                s.invokeOnClose { cont.resume(Unit) }
            }
        } catch (e1: Throwable) {
            block()
            throw e1
        }
    }
    .let { block() }

/**
 * Throws NullPointerException for a null argument and does nothing otherwise.
 */
fun checkNotNullProvides(o: Any?) {
    if (o == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Creates the coroutine without starting it or attaching a dispatcher. It begins only when the
 * returned continuation is resumed with Unit.
 */
fun <R, T> createCoroutine(
    receiver: R,
    completion: Continuation<T>,
    block: suspend R.() -> T
): Continuation<Unit> = block.createCoroutineUnintercepted(receiver, completion)

fun showToastNow(context: Context, duration: Int, s1: String) {
    // An Activity that is finishing or destroyed gets no toast. Other contexts always show one.
    if (context is Activity) {
        if (!context.isFinishing && !context.isDestroyed) {
            Toast.makeText(context, s1, duration)
                .let { it.show() }
        }
    } else {
        Toast
            .makeText(context, s1, duration)
            .let { it.show() }
    }
}

/**
 * Uses the system display metrics, not a context's. toInt truncates: at density 2.625, 10 dp gives
 * 26.25 and then 26.
 */
fun dpToPx(value: Int): Int = TypedValue
    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
    .let { it.toInt() }

        fun getFileUri(activity: Activity, path: String, applicationId: String): Uri? {
            // Paths that have a stored tree Uri and are also restricted resolve through
            // StorageUtils before any other check.
            if (StorageUtils.getTreeUri(activity, path).isNotEmpty() && StorageUtils.isRestrictedPath(activity, path)) {
                return StorageUtils.getRestrictedPathUri(activity, path)
            }
            // A document Uri counts only if its string matches one of the persisted Uri
            // permissions and the path still needs document access.
            val uri = DocumentFileUtils.toDocumentUri(activity, path)
            return when {
                uri.toString() in activity.contentResolver.persistedUriPermissions.map { it.uri.toString() }
                        && DocumentFileUtils.needsDocumentAccess(activity, path) -> DocumentFileUtils.toChildDocumentUri(activity, path)
                StorageUtils.isOtgPath(activity, path) -> StorageUtils.getDocumentFile(activity, path)?.uri
                else -> Uri.parse(path).let { uri: Uri ->
                    when {
                        // Content Uris are returned as they are.
                        uri.scheme == "content" -> uri
                        else -> {
                            File(when {
                                // A trailing slash keeps the full Uri string. Otherwise only its
                                // path part is used.
                                uri.toString().endsWith("/") -> uri.toString()
                                else -> uri.path
                            }!!).let { file: File ->
                                when {
                                    // Media files query the matching MediaStore collection, and
                                    // other files query the generic external collection. If the
                                    // query returns null, the Uri comes from FileProvider with
                                    // authority "<applicationId>.provider".
                                    ContextUtils.isMediaFile(file.absolutePath) ->
                                        queryMediaUri(activity, file.absolutePath.let { f ->
                                            when {
                                                ContextUtils.isImagePath(f) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                ContextUtils.isVideoPath(f) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                                else -> MediaStore.Files.getContentUri(
                                                    "external")
                                            }
                                        }, file.absolutePath)
                                    else -> queryMediaUri(activity, MediaStore.Files.getContentUri(
                                        "external"), file.absolutePath)
                                } ?: FileProvider.getUriForFile(activity, "$applicationId.provider", file)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Unwraps GeneratedComponentManager holders recursively until a GeneratedComponent is
         * found, then casts it to c1. Class.cast throws ClassCastException if the component is not
         * a c1.
         */
        @JvmStatic
        fun findComponent(o: Any, c1: Class<*>): Any? =
            when (o) {
                is GeneratedComponent -> c1.cast(o)
                is GeneratedComponentManager<*> -> findComponent(o.generatedComponent(), c1)
                else -> throw IllegalStateException(
                    "Given component holder " + o.javaClass + " does not implement " +
                            GeneratedComponent::class.java + " or " + GeneratedComponentManager::class.java
                )
            }

        fun getPrefsHolder(context: Context): TaggedHolder =
            TaggedHolder(context, 6)

        /**
         * getString returns the stored value whenever the key exists, so the default storage path
         * is used only when the key is missing.
         */
        fun getInternalStoragePath(context: Context): String = getPrefsHolder(context)
            .let {
                (it.second as SharedPreferences)
                    .getString("internal_storage_path",
                        if ((it.second as SharedPreferences).contains("internal_storage_path")) ""
                        else StorageUtils.getDefaultStoragePath(it.first as Context)
                    )!!
            }

        /**
         * Finds the row whose _data column equals path and appends its _id, so id 42 in the images
         * collection gives that collection's Uri with "/42". It returns null for no row, a null
         * cursor or any exception.
         */
        fun queryMediaUri(context: Context, uri: Uri, path: String): Uri? = try {
            val ss = arrayOf("_id")
            val ss1 = arrayOf(path)
            context.contentResolver.query(uri, ss, "_data= ?", ss1, null)
                ?.use { cursor: Cursor -> if (cursor.moveToFirst()) Uri.withAppendedPath(uri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")).toString()) else null }
        } catch (e: Exception) {
            null
        }

        fun mergeMimeTypes(list: ArrayList<String>): String {
            return HashSet<String>(list.size).let { h ->
                HashSet<String>(list.size).let { h1 ->
                    list.forEach { s ->
                        ContextUtils.getMimeType(s).split("/").let { list ->
                            if (list.size != 2) {
                                // Any type that does not split into exactly two parts ends the
                                // whole merge with the wildcard at once.
                                return "*/*"
                            } else {
                                h.add(if (list.lastIndex >= 0) list[0] else "")
                                h1.add(if (1 <= list.lastIndex) list[1] else "")
                            }
                        }
                    }
                    when {
                        // Only when every type matches in both parts is the exact type kept.
                        h1.size == 1 && h.size == 1 -> "${h.first()}/${h1.first()}"
                        h.size == 1 -> "${h.first()}${"/*"}"
                        else -> "*/*"
                    }
                }
            }
        }

        /**
         * Returns the navigation bar height when the usable height is below the real height, as
         * when 2232 of 2400 pixels are usable. Otherwise it returns 0.
         */
        fun getBottomInset(c1: ThemeContext): Int = getScreenSize(c1).y
            .let { i: Int ->
                Point().also { point ->
                    (c1.getSystemService("window") as WindowManager)
                        .defaultDisplay.getRealSize(point)
                }
                    .let { point ->
                        when {
                            // In landscape, getNavigationBarSize returns the screen height as y,
                            // so this check yields 0 for a side bar.
                            i < point.y && getNavigationBarSize(c1).y != getScreenSize(c1).y -> getNavigationBarSize(c1).y
                            else -> NONE
                        }
                    }
            }

        /**
         * A side bar in landscape gives (navigation_bar_height dimen, screen height). A bottom bar
         * gives (screen width, that dimen) when the usable height is below the real height.
         * Otherwise it gives (0, 0). A missing dimen id gives a size of 0.
         */
        fun getNavigationBarSize(c1: ThemeContext): Point = getScreenSize(c1).x
            .let { i: Int ->
                Point().also { point ->
                    (c1.getSystemService("window") as WindowManager)
                        .defaultDisplay.getRealSize(point)
                }
                    .let { point ->
                        when {
                            // landscape: the navigation bar sits at the side
                            i < point.x && getScreenSize(c1).x > getScreenSize(c1).y -> Point(
                                c1
                                    .resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                    .let { if (it > NONE) c1.resources.getDimensionPixelSize(it) else NONE },
                                getScreenSize(c1).y
                            )
                            else -> Point().also { point1 ->
                                (c1.getSystemService("window") as WindowManager)
                                    .defaultDisplay.getRealSize(point1)
                            }
                                .takeIf { point1 -> getScreenSize(c1).y < point1.y }
                                ?.let {
                                    // This branch is reached only when the usable height is below
                                    // the real display height.
                                    Point(
                                        getScreenSize(c1).x,
                                        c1
                                            .resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                            .let { it: Int -> if (it > NONE) c1.resources.getDimensionPixelSize(it) else NONE })
                                } ?: Point()
                        }
                    }
            }

        fun getNotificationManager(context: Context) =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        fun getFilesDirPath(context: Context): String = getPrefsHolder(context).getOtgRealPath()

        fun getExternalFilesPath(context: Context): String = getPrefsHolder(context).getSdCardPath()

        /**
         * Reads "font_size", defaulting to R.integer.default_font_size, and maps it to a text size
         * dimension.
         */
        fun applyFontSizeDimen(activity: Activity) {
            getPrefsHolder(activity)
                .let { taggedHolder ->
                    (taggedHolder.second as SharedPreferences)
                        .getInt("font_size", (taggedHolder.first as Context).resources.getInteger(R.integer.default_font_size))
                }
                .let {
                    // 0 maps to smaller, 1 to larger, 2 to xlarge, and any other value to normal.
                    when (it) {
                        0 -> activity.resources.getDimension(R.dimen.smaller_text_size)
                        1 -> activity.resources.getDimension(R.dimen.larger_text_size)
                        2 -> activity.resources.getDimension(R.dimen.xlarge_text_size)
                        else -> activity.resources.getDimension(R.dimen.normal_text_size)
                    }
                }
        }

        /**
         * Display.getSize reports the area available to the app without system decorations, unlike
         * getRealSize used above.
         */
        fun getScreenSize(c1: ThemeContext): Point = Point()
            .let { point ->
                (c1.getSystemService("window") as WindowManager)
                    .defaultDisplay.getSize(point)
                    .let { point }
            }

        /**
         * Wraps the continuation with its context's interceptor. Without one, the same
         * continuation comes back.
         */
        fun getIntercepted(c1: Continuation<Any?>): Continuation<Any?> = c1.intercepted()

        /**
         * The ENGLISH locale keeps case mapping independent of the device locale. Null gives "".
         */
        fun toLowerCaseEnglish(s1: String?) = s1?.lowercase(Locale.ENGLISH) ?: ""

        // a disk cache under the app's cache dir and HurlStack networking, already started
        fun newRequestQueue(context: Context): RequestQueue = Volley.newRequestQueue(context)

        /**
         * Lowercases first, then trims. Null gives "".
         */
        fun toTrimmedLowerCase(s1: String?) = toLowerCaseEnglish(s1).trim()

        /**
         * Calls callback once per row, in order, starting from the first. An empty result, a null
         * cursor or an exception means no call. use closes the cursor.
         */
        fun queryCursor(context: Context, uri: Uri, projection: Array<String>, callback: (Cursor) -> Unit) {
            try {
                context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            callback(cursor)
                        } while (cursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * NaN throws. Values outside the Int range clamp, so 3e9 gives Int.MAX_VALUE. Math.round
         * rounds halves up: 2.5 gives 3 and -2.5 gives -2.
         */
        fun roundToInt(d: Double): Int = when {
            (d).isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
            else -> when {
                d > Int.MAX_VALUE -> Int.MAX_VALUE
                else -> when {
                    d < Int.MIN_VALUE -> Int.MIN_VALUE
                    else -> Math.round(d).toInt()
                }
            }
        }

        /**
         * Math.round(Float) already saturates at the Int bounds, so only NaN needs a check.
         */
        fun roundFloat(f: Float): Int = when {
            (f).isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
            else -> Math.round(f)
        }

        /**
         * Math.round(Double) saturates at the Long bounds. NaN throws.
         */
        fun roundToLong(d: Double): Long = when {
            (d).isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
            else -> Math.round(d)
        }

        /**
         * 1024-based with at most one decimal: 1536 gives "1.5 kB"; 0 or less gives "0 B".
         */
        @JvmStatic
        fun formatSize(size: Long): String {
            if (size <= 0) return "0 B"
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            // Computes floor(log base 1024 of size), for example 1048576 gives 1.0 and then group
            // 2.
            val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
            // "#,##0.#" keeps at most one decimal and drops a zero decimal, so 1048576 gives "1
            // MB". Separators follow the default locale.
            return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }
}
