/*
 * Runs one of several jobs chosen by mode: it shares one file (0) or several files (1) through a
 * chooser, deletes a media row for a path (2), reads theme colours through a cursor loader (3), or
 * writes settings as key=value lines to a stream (any other mode). Each constructor fixes the mode
 * and packs its arguments into the three untyped slots context, path and payload. Their meaning
 * depends on the mode, so invoke casts them back in each branch. Mode 1 with a single file hands
 * off to a new mode 0 task through runOffMainThread.
 */
package app.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.TransactionTooLargeException

import androidx.loader.content.CursorLoader

import app.theme.ThemeContext
import app.theme.ThemeColors
import app.tint.AppUtils
import app.util.AppConstants.runOffMainThread
import app.util2.getFileProviderUri
import extensions.ContextUtils

import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.internal.Lambda

class ShareTask : Lambda<Unit>, Function0<Unit> {
    val mode: Int
    val path: Any?
    val context: Any?
    val payload: Any?

    constructor(context: Context, path: String, payload: Function1<Boolean, Unit>?) : super(0) {
        this.mode = 2
        this.path = path
        this.context = context
        this.payload = payload
    }

    constructor(context: Any?, path: Any?, payload: Serializable?, mode: Int) : super(0) {
        this.mode = mode
        this.context = context
        this.path = path
        this.payload = payload
    }

    constructor(payload: ArrayList<*>, activity: Activity, path: String) : super(0) {
        this.mode = 1
        this.payload = payload
        this.context = activity
        this.path = path
    }

    /**
     * For mode 3 the slots are used against their names: context holds the result callback, path
     * holds the Context and payload holds the loader.
     */
    constructor(callback: Function1<ThemeColors?, Unit>, context: Context, loader: CursorLoader) : super(0) {
        this.mode = 3
        this.context = callback
        this.path = context
        this.payload = loader
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val activity = context as Activity
                val filePath = path as String
                // If no content URI can be built for the path, nothing happens: no chooser opens
                // and no toast appears.
                getFileProviderUri(
                    activity,
                    filePath,
                    payload as String
                )?.let {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, it)
                    // The MIME type is looked up in up to three steps, each only if the previous
                    // one gave an empty string: from the file path, then from the content URI's
                    // path, then from the content resolver. An IllegalStateException from the
                    // resolver is ignored and leaves the type empty.
                    var mimeType =
                        ContextUtils.getMimeType(filePath)
                    if (mimeType.isEmpty()) {
                        val uriPath = it.path
                        mimeType = if (uriPath != null) ContextUtils.getMimeType(uriPath) else ""
                    }
                    if (mimeType.isEmpty()) {
                        try {
                            mimeType =
                                activity.contentResolver.getType(it) ?: ""
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    intent.type = mimeType
                    // Read permission is set both as a flag on the intent and as an explicit grant
                    // to the "android" package.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.grantUriPermission(
                        "android",
                        it,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    try {
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                activity.getString(2132018638)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // ActivityNotFoundException is a RuntimeException, so its catch must stay
                        // ahead of the RuntimeException catch, or this toast would never show.
                        AppUtils.showToastRes(activity, 2132018158, 0)
                    } catch (rex: RuntimeException) {
                        // A share too large for the binder transaction arrives as a
                        // RuntimeException wrapping TransactionTooLargeException and gets its own
                        // toast; any other cause is shown as an exception.
                        if (rex.cause is TransactionTooLargeException) {
                            AppUtils.showToastRes(activity, 2132017993, 0)
                        } else {
                            AppUtils.showException(rex, activity)
                        }
                    } catch (ex: Exception) {
                        AppUtils.showException(ex, activity)
                    }
                }
            }
            1 -> {
                val basePath = path as String
                val activity = context as Activity
                val sources = payload as ArrayList<*>
                // Only a list of exactly one file is delegated to mode 0. An empty list also takes
                // this branch: the loop adds nothing and 0 equals the size, so the chooser starts
                // with no streams.
                if (sources.size != 1) {
                    var numPicks = 0
                    val localPaths = ArrayList<String>()
                    val fileUris = ArrayList<Uri>(sources.size)
                    for (fileName in sources) {
                        // The loop stops at the first file with no content URI, and numPicks then
                        // stays below the list size, so the whole share is dropped silently. For
                        // example, three files where the second fails give numPicks 1, not 3.
                        val uri = getFileProviderUri(
                            activity,
                            fileName as String,
                            basePath
                        ) ?: break
                        localPaths.add(uri.path!!)
                        fileUris.add(uri)
                        numPicks++
                    }
                    if (numPicks == sources.size) {
                        var mimeType =
                            AppUtils.mergeMimeTypes(localPaths)
                        // If the URI paths give an empty or fully generic type, the merge is
                        // retried on the original file names.
                        if (mimeType.isEmpty() || mimeType == "*/*") {
                            mimeType = AppUtils.mergeMimeTypes(sources as ArrayList<String>)
                        }
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND_MULTIPLE
                        intent.type = mimeType
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putParcelableArrayListExtra(
                            Intent.EXTRA_STREAM,
                            fileUris
                        )
                        try {
                            activity.startActivity(
                                Intent.createChooser(
                                    intent,
                                    activity.getString(2132018638)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            AppUtils.showToastRes(activity, 2132018158, 0)
                        } catch (rex: RuntimeException) {
                            if (rex.cause is TransactionTooLargeException) {
                                AppUtils.showToastRes(activity, 2132017993, 0)
                            } else {
                                AppUtils.showException(rex, activity)
                            }
                        } catch (ex: Exception) {
                            AppUtils.showException(ex, activity)
                        }
                    }
                } else {
                    val fileName = sources.first() as String
                    // Builds a mode 0 task with the activity as context, the file name as path and
                    // the base path as payload. This matches the argument order mode 0 passes to
                    // getFileProviderUri.
                    runOffMainThread(ShareTask(activity, fileName, basePath, 0))
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as Function1<Boolean, Unit>?
                val ctx = context as Context
                val p = path as String
                try {
                    // Deletes the rows whose _data column equals the path, under the URI that
                    // UriHelper returns for that path; the callback may be null.
                    val ret = ctx.contentResolver.delete(
                        UriHelper.getFileUri(ctx, p),
                        "_data = ?",
                        arrayOf(p)
                    )
                    val deleted = ret != 1
                    callback?.invoke(deleted)
                } catch (ex: Exception) {
                    callback?.invoke(true)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = context as Function1<ThemeColors?, Unit>
                val loader = payload as CursorLoader
                var themeColors: ThemeColors? = null
                // use closes the cursor; a null cursor or an empty one leaves themeColors null.
                loader.loadInBackground()?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // A missing column makes getColumnIndexOrThrow throw. That exception is
                        // swallowed, so the callback gets null rather than partly read colours.
                        try {
                            themeColors = ThemeColors(
                                cursor.getInt(cursor.getColumnIndexOrThrow("text_color")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("background_color")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("primary_color")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("app_icon_color")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("last_updated_ts")),
                                cursor.getInt(cursor.getColumnIndexOrThrow("accent_color"))
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // The callback is called in every case, with either the colours or null.
                cb(themeColors)
            }
            else -> {
                // In the remaining modes, context must be an OutputStream, payload a LinkedHashMap
                // with String keys, and path a ThemeContext for the toast.
                val out = context as OutputStream
                val writer = OutputStreamWriter(
                    out,
                    Charsets.UTF_8
                ).buffered()
                val settings = payload as LinkedHashMap<*, *>
                // Entries are written in the map's insertion order, one line each; for example,
                // key "a" with value 1 becomes the line a=1. use closes the writer, and with it
                // the stream, before the toast, and a write failure skips the toast.
                writer.use {
                    for ((key, value) in settings) {
                        "${key as String}=$value".let {
                            writer.write(it)
                            writer.newLine()
                        }
                    }
                }
                AppUtils.showToastRes(
                    path as ThemeContext,
                    2132018631,
                    0
                )
            }
        }
    }
}
