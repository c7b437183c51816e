package com.zenbeno.app

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsProvider
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import app.task.TaskExecutor
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric

/**
 * Host side: the phone's media index (the `media` authority of MediaStore), which Robolectric lacks.
 * Each query sees one row per file under the shared storage root as the files are at that moment,
 * in the files table or the images, audio or video table of any volume, or one row (`.../<id>`);
 * the caller's projection, selection and order run on an in-memory SQLite copy. A row keeps its id.
 * Deleting rows removes them and their files, as the phone's provider does; it also finds the rows
 * of files the app deleted itself, which the phone's index keeps until they are deleted.
 */
class MediaHost : ContentProvider() {
    private val ids = HashMap<String, Long>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        select(uri, projection, selection, args, order, stale = false) { c ->
            MatrixCursor(c.columnNames).apply { while (c.moveToNext()) addRow(Array(c.columnCount) { value(c, it) }) }
        }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        select(uri, arrayOf(FileColumns.DATA), selection, args, null, stale = true) { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.onEach { File(it).delete(); ids.remove(it) }.count()
        }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    @Synchronized
    private fun <T> select(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?,
                           stale: Boolean, read: (Cursor) -> T): T = SQLiteDatabase.create(null).use { db ->
        db.execSQL("CREATE TABLE files (${FileColumns._ID} INTEGER, ${FileColumns.DATA}, ${FileColumns.DISPLAY_NAME}, " +
            "${FileColumns.MIME_TYPE}, ${FileColumns.MEDIA_TYPE} INTEGER, ${FileColumns.SIZE} INTEGER, " +
            "${FileColumns.DATE_MODIFIED} INTEGER, ${FileColumns.RELATIVE_PATH}, ${FileColumns.BUCKET_DISPLAY_NAME})")
        val root = Environment.getExternalStorageDirectory()
        val paths = root.walkTopDown().filter { it.isFile }.map { it.path }.toMutableSet()
        if (stale) paths += ids.keys
        paths.forEach { db.insert("files", null, row(root, File(it))) }
        // the table the uri names and a row id at its end narrow the caller's selection
        val type = mapOf("images" to 1, "audio" to 2, "video" to 3)[uri.pathSegments.getOrNull(1)]
        val scope = listOfNotNull(type?.let { "${FileColumns.MEDIA_TYPE} = ?" to "$it" }, uri.lastPathSegment?.toLongOrNull()?.let { "${FileColumns._ID} = ?" to "$it" })
        val where = (listOfNotNull(selection?.let { "($it)" }) + scope.map { it.first }).joinToString(" AND ").ifEmpty { null }
        db.query("files", projection, where, (args ?: emptyArray()) + scope.map { it.second }, null, null, order).use(read)
    }

    private fun row(root: File, file: File) = ContentValues().apply {
        val mime = MIME_TYPES[file.extension.lowercase()] ?: "application/octet-stream"
        put(FileColumns._ID, ids.getOrPut(file.path) { nextId++ })
        put(FileColumns.DATA, file.path)
        put(FileColumns.DISPLAY_NAME, file.name)
        put(FileColumns.MIME_TYPE, mime)
        put(FileColumns.MEDIA_TYPE, mapOf("image" to 1, "audio" to 2, "video" to 3)[mime.substringBefore('/')] ?: 0)
        put(FileColumns.SIZE, file.length())
        put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000)
        put(FileColumns.RELATIVE_PATH, file.parentFile!!.toRelativeString(root) + "/")
        put(FileColumns.BUCKET_DISPLAY_NAME, file.parentFile!!.name)
    }

    private fun value(c: Cursor, i: Int): Any? = when (c.getType(i)) {
        Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
        Cursor.FIELD_TYPE_NULL -> null
        else -> c.getString(i)
    }

    companion object {
        private val MIME_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif", "webp" to "image/webp",
            "mp4" to "video/mp4", "3gp" to "video/3gpp", "mkv" to "video/x-matroska", "webm" to "video/webm",
            "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "ogg" to "audio/ogg", "wav" to "audio/x-wav", "flac" to "audio/flac",
            "txt" to "text/plain", "log" to "text/plain", "pdf" to "application/pdf", "rtf" to "application/rtf",
            "json" to "application/json", "doc" to "application/msword", "xls" to "application/vnd.ms-excel",
            "ppt" to "application/vnd.ms-powerpoint",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "zip" to "application/zip", "rar" to "application/vnd.rar", "7z" to "application/x-7z-compressed",
            "tar" to "application/x-tar", "gz" to "application/gzip", "apk" to "application/vnd.android.package-archive",
        )

        fun register() { Robolectric.setupContentProvider(MediaHost::class.java, MediaStore.AUTHORITY) }
    }
}

/**
 * Host side: the phone's external storage documents provider, through which Android 11+ opens the
 * Android/data and Android/obb folders of shared storage to a tree the user granted. Document ids
 * are "primary:<path under the storage root>"; deleting one removes that file or folder.
 */
class ExternalStorageHost : DocumentsProvider() {
    private fun file(documentId: String) = File(Environment.getExternalStorageDirectory(), documentId.substringAfter(':'))

    override fun onCreate() = true
    override fun isChildDocument(parentDocumentId: String, documentId: String) = documentId.startsWith("$parentDocumentId/")
    override fun deleteDocument(documentId: String) {
        if (!file(documentId).deleteRecursively()) throw FileNotFoundException(documentId)
    }
    override fun queryRoots(projection: Array<String>?): Cursor = throw UnsupportedOperationException()
    override fun queryDocument(documentId: String, projection: Array<String>?): Cursor = throw UnsupportedOperationException()
    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>?, sortOrder: String?): Cursor =
        throw UnsupportedOperationException()
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        throw UnsupportedOperationException()

    companion object {
        const val AUTHORITY = "com.android.externalstorage.documents"

        fun register() {
            Robolectric.buildContentProvider(ExternalStorageHost::class.java).create(ProviderInfo().apply {
                authority = AUTHORITY; exported = true; grantUriPermissions = true
                readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = Manifest.permission.MANAGE_DOCUMENTS
            })
        }
    }
}

/** Waits until the app's background scans and deletions queued so far (TaskExecutor) have run. */
fun awaitTasks() {
    val done = CountDownLatch(1)
    TaskExecutor.execute { done.countDown() }
    done.await(10, TimeUnit.SECONDS)
}
