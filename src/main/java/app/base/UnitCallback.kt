/*
 * Kind 2 deletes on a background thread and then updates the adapter and runs the follow-up on the
 * UI thread, in that order.
 */
package app.base

import app.filemanager.FileListAdapter
import app.filesystem.FileDirItem
import app.util.AppConstants
import java.io.File

/**
 * A callback without arguments; [kind] 2 deletes the selection of the FileListAdapter in
 * [target] and then runs [extra]; any other kind just runs [extra].
 */
class UnitCallback(val kind: Int, val target: Any?, val extra: Any?) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // If extra is null or not a function, nothing runs afterwards.
        val then = extra as? () -> Unit
        when (kind) {
            2 -> {
                val adapter = target as FileListAdapter
                // The selection is copied, so changes to it during the deletion don't change what
                // is deleted or checked afterwards.
                val chosen = ArrayList(adapter.selected)
                val items = ArrayList(chosen.map {
                    FileDirItem(it.path, it.name, File(it.path).isDirectory, size = it.size, modified = it.modified)
                })
                AppConstants.runOffMainThread(FileOperationTask(adapter.activity, items, true) { _ ->
                    val gone = chosen.filter { !File(it.path).exists() }.toSet()
                    // The adapter's list and selection are changed only on the UI thread.
                    adapter.activity.runOnUiThread {
                        adapter.items.removeAll(gone)
                        adapter.clearSelection()
                        then?.invoke()
                    }
                })
            }
            else -> then?.invoke()
        }
    }
}
