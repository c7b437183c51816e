/*
 * Each item is deleted either as a document of its granted tree (Android/data and Android/obb on
 * Android 11+) or through java.io.File. UnitCallback runs this off the main thread. Only items
 * that went also lose their MediaStore row.
 */
package app.base

import android.content.Context
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import app.actions.StorageUtils
import app.filesystem.FileDirItem
import java.io.File

/**
 * Deletes [items] (folders with their content only when [allowDeleteFolder]), drops their
 * MediaStore rows, then tells [callback] whether every item went.
 */
class FileOperationTask(
    val context: Context,
    val items: ArrayList<FileDirItem>,
    val allowDeleteFolder: Boolean,
    val callback: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        var allDeleted = true
        for (item in items) {
            val path = item.path
            val deleted = try {
                // File can't delete these paths, so the document under the granted tree is deleted
                // instead; a null DocumentFile counts as not deleted.
                if (StorageUtils.isRestrictedPath(context, path)) {
                    DocumentFile.fromSingleUri(context, StorageUtils.getRestrictedPathUri(context, path))?.delete() ?: false
                } else {
                    val file = File(path)
                    // Without allowDeleteFolder a folder goes through File.delete, which fails
                    // unless the folder is empty.
                    if (file.isDirectory && allowDeleteFolder) file.deleteRecursively() else file.delete()
                }
            } catch (e: Exception) {
                false
            }
            if (deleted) {
                try {
                    // If the MediaStore delete fails, the error is ignored and the item still
                    // counts as deleted, since the file itself is gone.
                    context.contentResolver.delete(
                        MediaStore.Files.getContentUri("external"),
                        MediaStore.MediaColumns.DATA + " = ?",
                        arrayOf(path)
                    )
                } catch (ignored: Exception) {
                }
            } else {
                // One failure makes the result false, but the loop still tries every remaining
                // item.
                allDeleted = false
            }
        }
        callback(allDeleted)
    }
}
