package app.actions

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import app.filesystem.FileDirItem
import app.tint.AppUtils
import app.util.AppConstants
import app.util.DocumentsHelper
import com.zenbeno.app.R
import extensions.ContextUtils
import java.io.File

/**
 * Where a path lies (internal storage, SD card, OTG device, the Android/data and Android/obb
 * folders that Android 11+ opens only through the Storage Access Framework) and how to reach it.
 */
object StorageUtils {

    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    fun getDefaultStoragePath(context: Context): String =
        Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

    /**
     * The root of a removable volume, e.g. "/storage/12AB-34CD"; "" when there is none.
     */
    fun getSdCardPath(context: Context): String {
        val internal = getDefaultStoragePath(context)
        return context.getExternalFilesDirs(null)
            .filterNotNull()
            .map { it.absolutePath }
            .firstOrNull { !it.startsWith(internal) && it.contains("/Android/data") }
            ?.substringBefore("/Android/data")
            ?.trimEnd('/') ?: ""
    }

    fun isSdCardPath(context: Context, path: String): Boolean {
        val sdCard = getSdCardPath(context)
        return sdCard.isNotEmpty() && path.startsWith(sdCard)
    }

    /**
     * The OTG device's path as stored in the app's preferences; "" when none was picked.
     */
    fun getOtgPath(context: Context): String = AppUtils.getFilesDirPath(context)

    fun isOtgPath(context: Context, path: String): Boolean {
        val otg = getOtgPath(context)
        return otg.isNotEmpty() && path.startsWith(otg)
    }

    /**
     * "primary" for internal storage, else the volume's id, e.g. "12AB-34CD" for
     * "/storage/12AB-34CD/DCIM".
     */
    fun getStorageId(context: Context, path: String): String {
        if (path.startsWith(AppUtils.getInternalStoragePath(context))) return "primary"
        return path.removePrefix("/storage/").substringBefore('/')
    }

    /**
     * On Android 11+ the Android/data and Android/obb folders of a volume, and all below them, are
     * reachable only through a tree URI the user granted.
     */
    fun isRestrictedPath(context: Context, path: String): Boolean {
        if (!AppConstants.isAndroid11OrLater()) return false
        val fullPath = "${path.trimEnd('/')}/"
        return listOf(AppUtils.getInternalStoragePath(context), getSdCardPath(context))
            .filter { it.isNotEmpty() }
            .any { fullPath.startsWith("$it/Android/data/") || fullPath.startsWith("$it/Android/obb/") }
    }

    /**
     * The persisted tree URI the user granted for the Android/data or Android/obb folder the path
     * lies in; "" when there is none.
     */
    fun getTreeUri(context: Context, path: String): String {
        val base = ContextUtils.getBasePath(context, path)
        val folder = if (path.removePrefix(base).trimStart('/').startsWith("Android/obb")) "Android/obb" else "Android/data"
        return findPersistedTree(context, "${getStorageId(context, path)}:$folder")?.toString() ?: ""
    }

    private fun findPersistedTree(context: Context, treeDocumentId: String): Uri? =
        context.contentResolver.persistedUriPermissions
            .map { it.uri }
            .firstOrNull {
                it.authority == EXTERNAL_STORAGE_AUTHORITY && DocumentsContract.isTreeUri(it) &&
                        DocumentsContract.getTreeDocumentId(it) == treeDocumentId
            }

    /**
     * The document URI of a restricted path under its granted tree.
     */
    fun getRestrictedPathUri(context: Context, path: String): Uri =
        DocumentsContract.buildDocumentUriUsingTree(
            Uri.parse(getTreeUri(context, path)),
            DocumentFileUtils.getDocumentId(context, path)
        )

    /**
     * Counts the children of a document, without the hidden ones unless showHidden. Any failure
     * counts as 0.
     */
    fun getDirectChildrenCount(
        context: Context,
        rootDocId: String,
        treeUri: Uri,
        documentId: String,
        showHidden: Boolean
    ): Int = try {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId)
        val rawCursor = context.contentResolver.query(childrenUri, arrayOf(Document.COLUMN_DOCUMENT_ID), null, null, null)!!
        DocumentsHelper.addStorageFolders(rootDocId, childrenUri, rawCursor).use { cursor ->
            var count = 0
            while (cursor.moveToNext()) {
                val docId = cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID))
                if (showHidden || !ContextUtils.getFilenameFromPath(docId).startsWith('.')) count++
            }
            count
        }
    } catch (e: Exception) {
        0
    }

    /**
     * Lists a restricted folder through its tree URI and hands the items to callback, an empty list
     * when the folder cannot be read.
     */
    fun listRestrictedChildren(
        context: Context,
        path: String,
        showHidden: Boolean,
        getProperFileSize: Boolean,
        callback: (ArrayList<FileDirItem>) -> Any?
    ) {
        val items = ArrayList<FileDirItem>()
        val rootDocId = getStorageId(context, path)
        val treeUri = Uri.parse(getTreeUri(context, path))
        val childrenUri = try {
            DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentFileUtils.getDocumentId(context, path))
        } catch (e: Exception) {
            null
        }
        if (childrenUri == null) {
            callback(items)
            return
        }
        val projection = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE
        )
        try {
            val rawCursor = context.contentResolver.query(childrenUri, projection, null, null, null)!!
            DocumentsHelper.addStorageFolders(rootDocId, childrenUri, rawCursor).use { cursor: Cursor ->
                while (cursor.moveToNext()) {
                    val docId = cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME))
                    if (!showHidden && name.startsWith(".")) continue
                    val isDirectory = cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_MIME_TYPE)) == Document.MIME_TYPE_DIR
                    val lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(Document.COLUMN_LAST_MODIFIED))
                    val filePath = docId.substring("$rootDocId:".length)
                    val size = if (isDirectory && !getProperFileSize) 0L else cursor.getLong(cursor.getColumnIndexOrThrow(Document.COLUMN_SIZE))
                    val children = if (isDirectory) getDirectChildrenCount(context, rootDocId, treeUri, docId, showHidden) else 0
                    items.add(FileDirItem("${ContextUtils.getBasePath(context, path)}/$filePath", name, isDirectory, children, size, lastModified))
                }
            }
        } catch (e: Exception) {
            AppUtils.showException(e, context)
        }
        callback(items)
    }

    /**
     * The DocumentFile of a path on a volume the user granted as a whole (OTG device, SD card);
     * null without such a grant or when a part of the path is missing.
     */
    fun getDocumentFile(context: Context, path: String): DocumentFile? {
        val base = ContextUtils.getBasePath(context, path)
        return try {
            val treeUri = findPersistedTree(context, "${getStorageId(context, path)}:") ?: return null
            var document = DocumentFile.fromTreeUri(context.applicationContext, treeUri)
            path.substring(base.length).split("/").filter { it.isNotEmpty() }.forEach { part ->
                document = document?.findFile(part)
            }
            document
        } catch (e: Exception) {
            null
        }
    }

    fun isDirectory(context: Context, path: String): Boolean = when {
        isRestrictedPath(context, path) ->
            DocumentFile.fromSingleUri(context, getRestrictedPathUri(context, path))?.isDirectory ?: false
        isOtgPath(context, path) -> getDocumentFile(context, path)?.isDirectory ?: false
        else -> File(path).isDirectory
    }

    /**
     * A restricted path is writable once its tree was granted; any other path by the file system.
     */
    fun isWritable(context: Context, path: String): Boolean = when {
        isRestrictedPath(context, path) -> getTreeUri(context, path).isNotEmpty()
        isOtgPath(context, path) -> getDocumentFile(context, path)?.canWrite() ?: false
        else -> File(path).canWrite()
    }

    /**
     * After a deletion: removes the path's row from MediaStore, off the main thread. The callback,
     * if any, learns whether a rescan is still needed (no single row was removed). Folders are left
     * to the rescan.
     */
    fun processPath(context: Context, path: String, callback: ((Boolean) -> Unit)?) {
        if (isDirectory(context, path)) {
            callback?.invoke(true)
            return
        }
        AppConstants.runOffMainThread {
            val needsRescan = try {
                context.contentResolver.delete(
                    MediaStore.Files.getContentUri("external"),
                    "${MediaStore.MediaColumns.DATA} = ?",
                    arrayOf(path)
                ) != 1
            } catch (e: Exception) {
                true
            }
            callback?.invoke(needsRescan)
        }
    }

    /**
     * The path with its storage root replaced by a readable name, e.g.
     * "/storage/emulated/0/DCIM" becomes "Internal/DCIM".
     */
    fun toDisplayPath(context: Context, path: String): String {
        val trimmed = path.trimEnd('/')
        val base = ContextUtils.getBasePath(context, path)
        val name = when {
            base == "/" -> return context.getString(R.string.storage_root) + trimmed
            base == AppUtils.getInternalStoragePath(context) -> context.getString(R.string.storage_internal)
            isSdCardPath(context, base) -> context.getString(R.string.storage_sd_card)
            else -> context.getString(R.string.storage_usb)
        }
        return trimmed.replaceFirst(base, name)
    }
}
