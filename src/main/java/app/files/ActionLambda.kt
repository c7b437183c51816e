package app.files

import app.activities.BaseFileManagerActivity
import app.callbacks.DelayedTask
import app.config.sharedPrefs
import app.filemanager.FileListAdapter
import app.files2.JunkCategory
import app.filesystem.FileDirItem
import app.folder.FolderSelectionState
import app.items.convert
import app.shell.RootFileOperations
import app.shell.ShellCommand
import app.storage.createDocumentUri
import app.storage.createTreeUri
import app.sync.LockKey
import app.sync.MutexLock
import app.ui.toastRes
import app.util.AppConstants
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.provider.MediaStore
import android.widget.Toast
import com.bumptech.glide.d
import java.util.Locale

/**
 * Runs one of several callbacks, chosen by [kind], on the captured [first] and [second] values.
 */
class ActionLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
        
            // Completion callback. With or without a Throwable, the pending task is removed so it
            // no longer fires.
            0 -> {
                val this_ = first as AsyncHandler
                val callback: DelayedTask = second as DelayedTask
                val it = p1 as Throwable?
                
                this_.handler.removeCallbacks(callback)
                return Unit
            }
        
            // Releases the lock held for key.owner whether or not the guarded work threw.
            1 -> {
                val mutex = first as MutexLock
                val key = second as LockKey
                val it = p1 as Throwable?
                
                mutex.unlock(key.owner)
                return Unit
            }
        
            // p1 is true only once the user has agreed to grant folder access; otherwise nothing
            // happens.
            2 -> {
                val this_ = first as Activity
                val extras = second as String
                val it = p1 as Boolean
                
                if (it) {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        // Asks the picker to show advanced roots and open at the tree URI built
                        // from extras.
                        putExtra("android.content.extra.SHOW_ADVANCED", true)
                        putExtra("android.provider.extra.INITIAL_URI", this_.createTreeUri(extras))
                    }
                    
                    // The picker's result arrives with request code 1000.
                    try {
                        this_.startActivityForResult(intent, 1000)
                        return Unit
                    } catch (err: Exception) {
                        intent.type = "*/*"
                    }
                    
                    try {
                        this_.startActivityForResult(intent, 1000)
                    } catch (err: ActivityNotFoundException) {
                        this_.toastRes(R.string.no_app_found, Toast.LENGTH_LONG)
                    } catch (err: Exception) {
                        this_.toastRes(R.string.error, Toast.LENGTH_SHORT)
                    }
                    
                    return Unit
                }
                
                return Unit
            }
        
            3 -> {
                val this_ = first as BaseFileManagerActivity
                val path = second as String
                val it = p1 as ArrayList<FileDirItem>
                
                this_.itemsByPath[path] = this_.convert(it)
                return Unit
            }
        
            4 -> {
                val this_ = first as BaseFileManagerActivity
                val category = second as JunkCategory
                val it = p1 as ArrayList<FileDirItem>
                
                val prefs = this_.sharedPrefs()
                // sortMode is shared by every FileDirItem, so it is set from the stored sort_order
                // before sorting. The resource default applies when nothing is stored.
                FileDirItem.sortMode = (prefs.second as SharedPreferences).getInt(
                        "sort_order", (prefs.first as Context).resources.getInteger(
                        R.integer.sort_order_default
                )
                )
                it.sort()
                
                this_.itemsByCategory[category] = this_.convert(it)
                return Unit
            }
        
            5 -> {
                val this_ = first as FileListAdapter
                val key = second as ArrayList<FileDirItem>
                val it = p1 as ArrayList<FileDirItem>
                
                // Every item's document URI is walked, and found files are added to key.
                for (item in it) {
                    this_.collectFiles(
                            this_.activity
                                    .createDocumentUri(item.path)
                                    .toString(),
                            key
                    )
                }
                
                return Unit
            }
        
            6 -> {
                val this_ = first as FolderSelectionState
                val folder = second as FileDirItem
                val it = p1 as Boolean
                
                if (it) {
                    // The path is stored before the picker is shown, and showPickSecondaryFolder
                    // runs off the main thread.
                    this_.selectedPath = folder.path
                    
                    AppConstants.runOffMainThread {
                        this_.showPickSecondaryFolder()
                    }
                }
                
                return Unit
            }
        
            7 -> {
                val category = first as JunkCategory
                val junkFilesList = second as ArrayList<FileDirItem>
                val cursor = p1 as Cursor
                
                // Handles one cursor row. Any exception, including a null name or path hitting !!,
                // drops only that row.
                try {
                    // A row without a MIME type is skipped.
                    val mime = d.j(cursor, MediaStore.Files.FileColumns.MIME_TYPE)?.lowercase(Locale.getDefault())
                        ?: return Unit
                    val fileName = d.j(cursor, MediaStore.Files.FileColumns.DISPLAY_NAME)
                    val size = d.i(cursor, MediaStore.Files.FileColumns.SIZE)
                    val path = d.j(cursor, MediaStore.Files.FileColumns.DATA)
                    // MediaStore DATE_MODIFIED is in seconds; multiplying by 1000 gives
                    // milliseconds.
                    val timestamp = d.i(cursor, MediaStore.Files.FileColumns.DATE_MODIFIED) * 1000
                    val extension = mime.substringAfter("/")
                    when (category) {
                        JunkCategory.TempFiles -> {
                            // The first check has no dot, so any name ending in "tmp" matches, not
                            // only ".tmp".
                            if (path!!.endsWith("tmp") || path.endsWith(".temp")) {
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
                        JunkCategory.AppCache -> {
                            val anrRegex = "^(?:%s/anr/[\\W\\w]+)$"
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
                        JunkCategory.LogFiles -> {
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
                        JunkCategory.AppFiles -> {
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
        
            else -> {
                val dirs = first as ArrayList<FileDirItem>
                val deletedPaths = second as RootFileOperations
                val this_ = p1 as String?
                
                for (it in dirs) {
                    // Leading slashes are trimmed and one is added back below. A path made only of
                    // slashes becomes empty and is skipped, so "/" itself is never removed.
                    val path = it.path.trimStart('/')
                    if (path.isEmpty()) {
                        continue
                    }
                    
                    // Each single quote becomes '\'' so the path stays one quoted shell argument.
                    // For example, /a/it's becomes '/a/it'\''s'. Directories are removed
                    // recursively.
                    val commands = arrayOf(
                        if (it.isDirectory) {
                            "rm -rf"
                        } else {
                            "rm"
                        }.plus(" '/${path.replace("'", "'\\''")}'")
                    )
                    
                    deletedPaths.runCommand(ShellCommand(commands))
                }
                return Unit
            }
        }
    }
}
