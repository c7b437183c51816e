package app.scan

import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.files.ActionLambda
import app.files2.JunkCategory
import app.files2.MediaFileCollector
import app.filesystem.FileDirItem
import app.model.FileItem
import app.model.FileSection
import com.zenbeno.app.MainActivity
import java.io.File

/**
 * Scans shared storage off the main thread: kind 0 finds the junk files of every JunkCategory and
 * publishes them in resultState; any other kind lists the files of every FileSection and
 * publishes them in sectionList.
 */
class ScanTask(val activity: MainActivity, val kind: Int) : Runnable {

    override fun run() {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> {
                val result = HashMap<JunkCategory, List<FileItem>>()
                for (category in JunkCategory.values()) {
                    val found = ArrayList<FileDirItem>()
                    if (category == JunkCategory.EMPTY_FOLDERS) {
                        findEmptyFolders(found)
                    } else {
                        queryFiles(ActionLambda(7, category, found))
                    }
                    result[category] = found.map { it.toFileItem() }
                }
                publish(viewModel.resultState, result)
            }
            else -> {
                val result = HashMap<FileSection, ArrayList<FileItem>>()
                for (section in FileSection.values()) {
                    val found = ArrayList<FileDirItem>()
                    queryFiles(MediaFileCollector(false, section.name.lowercase(), found))
                    result[section] = ArrayList(found.map { it.toFileItem() })
                }
                publish(viewModel.sectionList, result)
            }
        }
    }

    /** Passes every row of the MediaStore files table to [row]; a failed query passes none. */
    private fun queryFiles(row: (Any?) -> Any?) {
        val columns = arrayOf(
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED
        )
        try {
            val cursor: Cursor? = activity.contentResolver.query(
                MediaStore.Files.getContentUri("external"), columns, null, null, null
            )
            cursor?.use {
                while (it.moveToNext()) row(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Folders without any entry, a few levels below the root of shared storage. */
    private fun findEmptyFolders(found: ArrayList<FileDirItem>) {
        val root = Environment.getExternalStorageDirectory() ?: return
        root.walkTopDown().maxDepth(4)
            .filter { it != root && it.isDirectory && it.list()?.isEmpty() == true }
            .forEach { found.add(FileDirItem(it.absolutePath, it.name, true, modified = it.lastModified())) }
    }

    private fun FileDirItem.toFileItem(): FileItem =
        FileItem(path, name, isDirectory, childCount, size, modified)

    @Suppress("UNCHECKED_CAST")
    private fun publish(liveData: MutableLiveData<*>, value: Any) {
        (liveData as MutableLiveData<Any?>).postValue(value)
    }
}
