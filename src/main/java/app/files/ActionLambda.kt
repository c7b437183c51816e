/*
 * Dispatches on the integer kind to one of three unrelated callbacks, each casting the two
 * captured values and the single argument to the types it expects, so a mismatched pairing fails
 * with a ClassCastException. Kind 2 opens the system folder picker from an activity. Kind 5 turns
 * each file item's path into a document URI string and hands it, together with a key list, to the
 * adapter's collectPaths. Kind 7 reads one MediaStore row and appends it to a junk list when it
 * fits the chosen category. Every branch returns Unit, and unknown kinds touch nothing.
 */
package app.files

import app.actions.DocumentFileUtils
import app.filemanager.FileListAdapter
import app.files2.JunkCategory
import app.filesystem.FileDirItem
import app.tint.AppUtils
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.zenbeno.app.R
import java.util.Locale

/**
 * Runs one of several callbacks, chosen by [kind], on the captured [first] and [second] values.
 */
class ActionLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
        
            // Acts only when the argument is true; false skips straight to returning Unit and no
            // picker is shown.
            2 -> {
                val this_ = first as Activity
                val extras = second as String
                val it = p1 as Boolean
                
                if (it) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        putExtra("android.content.extra.SHOW_ADVANCED", true)
                        // Asks the picker to start at the tree URI that
                        // DocumentFileUtils.toTreeUri derives from the captured string.
                        putExtra("android.provider.extra.INITIAL_URI", DocumentFileUtils.toTreeUri(this_, extras))
                    }
                    
                    try {
                        // The picker's result comes back through the activity's onActivityResult
                        // under request code 1000, so that handler must check for the same code.
                        this_.startActivityForResult(intent, 1000)
                        return Unit
                    } catch (err: Exception) {
                        // If the first launch fails for any reason, the same intent is retried
                        // once with a wildcard MIME type. On that retry, a missing handler shows a
                        // long no-app toast and any other error shows a short generic error toast.
                        intent.type = "*/*"
                    }
                    
                    try {
                        this_.startActivityForResult(intent, 1000)
                    } catch (err: ActivityNotFoundException) {
                        AppUtils.showToastRes(this_, R.string.no_app_found, Toast.LENGTH_LONG)
                    } catch (err: Exception) {
                        AppUtils.showToastRes(this_, R.string.error, Toast.LENGTH_SHORT)
                    }
                    
                    return Unit
                }
                
                return Unit
            }
        
            5 -> {
                val this_ = first as FileListAdapter
                val key = second as ArrayList<String>
                val it = p1 as ArrayList<FileDirItem>
                
                // Items are handled in list order, and an empty list makes no calls. The same key
                // list is passed on every call, so collectPaths sees one shared list for the whole
                // batch.
                for (item in it) {
                    this_.collectPaths(
                            DocumentFileUtils
                                    .toDocumentUri(this_.activity, item.path)
                                    .toString(),
                            key
                    )
                }
                
                return Unit
            }
        
            7 -> {
                val category = first as JunkCategory
                val junkFilesList = second as ArrayList<FileDirItem>
                val cursor = p1 as Cursor
                
                // Any exception in this block is swallowed and the row is simply not added. This
                // covers a missing column, or a null path or name hitting !!.
                try {
                    // A row with no MIME type is skipped before any other column is read.
                    val mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))?.lowercase(Locale.getDefault())
                        ?: return Unit
                    val fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    // DATE_MODIFIED is stored in seconds and is scaled to milliseconds here; for
                    // example, 1700000000 becomes 1700000000000.
                    val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000
                    val extension = mime.substringAfter("/")
                    // Each category tests only the row's path. Categories other than the four
                    // handled ones add nothing.
                    when (category) {
                        JunkCategory.TEMPORARY -> {
                            // Suffix matching is case-sensitive, so a file ending in .TMP is not
                            // collected.
                            if (path!!.endsWith(".tmp") || path.endsWith(".temp")) {
                                junkFilesList.add(
                                    FileDirItem(
                                        name = fileName!!,
                                        path = path,
                                        size = size,
                                        modified = timestamp,
                                        isDirectory = false,
                                    ),
                                )
                            }
                        }
                        JunkCategory.USAGE -> {
                            // The pattern is rebuilt for every row. With a storage root of
                            // /storage/emulated/0 it matches any path that has at least one
                            // character after /storage/emulated/0/anr/, at any depth, because
                            // [\W\w] covers every character.
                            val anrRegex = "^(?:%s/anr/[\\W\\w]+)$"
                                .format(Environment.getExternalStorageDirectory().absolutePath)
                                .replace("/", "\\/")
                                .toRegex()
                            if (anrRegex.matches(path!!)) {
                                junkFilesList.add(
                                    FileDirItem(
                                        name = fileName!!,
                                        path = path,
                                        size = size,
                                        modified = timestamp,
                                        isDirectory = false,
                                    ),
                                )
                            }
                        }
                        JunkCategory.LOGS -> {
                            // Only a lowercase .log suffix qualifies.
                            if (path!!.endsWith(".log")) {
                                junkFilesList.add(
                                    FileDirItem(
                                        name = fileName!!,
                                        path = path,
                                        size = size,
                                        modified = timestamp,
                                        isDirectory = false,
                                    ),
                                )
                            }
                        }
                        JunkCategory.OBSOLETE -> {
                            // Any file ending in .apk is collected, wherever it sits.
                            if (path!!.endsWith(".apk")) {
                                junkFilesList.add(
                                    FileDirItem(
                                        name = fileName!!,
                                        path = path,
                                        size = size,
                                        modified = timestamp,
                                        isDirectory = false,
                                    ),
                                )
                            }
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    // do nothing
                }
                
                return Unit
            }
        
            else -> return Unit
        }
    }
}
