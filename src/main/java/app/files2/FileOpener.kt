/*
 * Opens a file in another app when kind is 0, and does nothing for other kinds, returning Unit
 * either way. For kind 0 the untyped fields must hold an Activity, a path, a mime type and a map
 * of boolean extras, or the casts throw. The path becomes a provider uri, and a mime type is
 * settled through several fallbacks. A view intent then goes to a chooser; if no app can take it,
 * the intent is resent with a wider mime type.
 */
package app.files2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.tint.AppUtils
import app.util2.AppUtils2
import extensions.ContextUtils

// kind 0 opens a file in an external app; other kinds do nothing
class FileOpener(
    val kind: Int,
    val activity: Any?,
    val path: Any?,
    val mimeType: Any?,
    val extras: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = this.activity as Activity
                val path = this.path as String
                val mimeType = this.mimeType as String
                val extras = this.extras as HashMap<String, Boolean>
                val fileUri = AppUtils2.getFileProviderUri(activity, path, activity.packageName)

                if (fileUri != null) {
                    // The mime type is tried in this order: the given value, a guess from the
                    // path, a guess from the uri path, then the content resolver. The given value
                    // is used again if the resolver returns null or throws.
                    var realMimeType = if (mimeType.length > 0) mimeType else ContextUtils.getMimeType(path)
                    if (realMimeType.isEmpty()) {
                        realMimeType = fileUri.path?.let { ContextUtils.getMimeType(it) } ?: ""; if (realMimeType.isEmpty()) {
                            realMimeType = try { activity.contentResolver.getType(fileUri); } catch (failure: IllegalStateException) { mimeType } ?: mimeType
                        }
                    }

                    val intent = Intent()
                    intent.setAction("android.intent.action.VIEW")
                    intent.setDataAndType(fileUri, realMimeType)
                    // Flag 1 grants the receiving app read access to the uri.
                    intent.addFlags(1)

                    extras.forEach {
                        intent.putExtra(it.key, it.value)
                    }

                    // The raw path travels under a fixed key, next to the boolean extras added
                    // above.
                    intent.putExtra("real_file_path_2", path)
                    try {
                        activity.startActivity(Intent.createChooser(intent, "Open with"))
                    } catch (exception: ActivityNotFoundException) {
                        // fall back to the generic form of the mime type, e.g. "image/*"
                        if (realMimeType.contains("/")) {
                            val x = 0
                            realMimeType = realMimeType.substring(x, x + realMimeType.indexOf("/")) + "/*"
                        }
                        intent.setDataAndType(fileUri, if (realMimeType.isEmpty()) "*/*" else realMimeType)
                        try {
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            AppUtils.showException(e, activity)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        AppUtils.showException(exception, activity)
                    }
                }


            }

            else -> {}
        }
        return Unit
    }
}
