/*
 * Walks the given FileDirItem list to find empty directories. Each one found is wrapped in a
 * FileOperationTask and passed to AppConstants.runOffMainThread. Restricted paths are judged
 * through a DocumentFile tree built from the granted URI, and other paths through java.io.File.
 * After the loop, a CallbackRunner wrapping onFinished is posted to the UI thread.
 */
package app.filemanager

import androidx.documentfile.provider.DocumentFile
import app.actions.StorageUtils
import app.base.FileOperationTask
import app.files.AppClickListener
import app.filesystem.FileDirItem
import app.util2.AppUtils as FileUtils
import app.util.AppConstants
import app.util.CallbackRunner
import java.io.File

class FileScanTask(
    val files: ArrayList<FileDirItem>,
    val adapter: FileListAdapter,
    val path: String,
    val onFinished: () -> Unit
) : (String) -> Unit {

    override fun invoke(result: String) {
        val context = adapter.activity
        for (fileItem in files) {
            val filePath = fileItem.path
            // Restricted, writable items go straight to a FileOperationTask once their granted tree
            // shows them to be empty directories.
            if (StorageUtils.isRestrictedPath(context, filePath) && StorageUtils.isWritable(context, filePath)) {
                val restrictedDir = DocumentFile.fromTreeUri(context, StorageUtils.getRestrictedPathUri(context, filePath))
                // A missing tree, a non-directory, or any child means the item is left alone.
                if (restrictedDir == null || !restrictedDir.isDirectory || restrictedDir.listFiles().isNotEmpty()) continue
                val callback = AppClickListener(4)
                val restoreTask = FileOperationTask(context, arrayListOf(fileItem), true, callback)
                AppConstants.runOffMainThread(restoreTask)
                continue
            }
            val file = File(filePath)
            // Only writable directories are checked for emptiness.
            if (!StorageUtils.isWritable(context, filePath) || !StorageUtils.isDirectory(context, filePath)) continue
            val children = file.list()
            // The directory is skipped when it cannot be listed, has any entry, or getSize reports
            // a non-zero byte count.
            if (children == null || children.size != 0 || FileUtils.getSize(file, true) != 0L) continue
            val itemCount = if (file.isDirectory) {
                // A recursive count acts as a second check after the direct listing.
                FileUtils.countFilesRecursive(file)
            } else {
                1
            }
            // Only directories that turned out completely empty are removed.
            if (itemCount == 0) {
                // The task gets a new item built from the File, not the FileDirItem it started
                // from.
                val directory = FileUtils.createFileItem(file, context)
                val callback = AppClickListener(4)
                val deleteTask = FileOperationTask(context, arrayListOf(directory), true, callback)
                AppConstants.runOffMainThread(deleteTask)
            }
        }
        // Posted once the loop ends, however many tasks were started.
        context.runOnUiThread(CallbackRunner(3, onFinished))
    }
}
