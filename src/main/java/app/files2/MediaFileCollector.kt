/*
 * Filters one MediaStore cursor row per call and appends a matching file to the shared results
 * list. That list is the only output, since the call always returns Unit. A row is dropped when
 * its mime type is null, its name starts with a dot and hidden files are not wanted, its size is
 * zero, or its category does not match. It is also dropped when any read throws, because the catch
 * swallows every exception.
 */
package app.files2

import android.database.Cursor
import android.provider.MediaStore
import app.filesystem.FileDirItem
import app.shell.FileExtensions
import java.util.Locale

class MediaFileCollector(
    val includeHidden: Boolean,
    val category: String,
    val results: ArrayList<FileDirItem>,
) : (Any?) -> Any? {
    override fun invoke(cursor: Any?): Any? {
        val cursor1 = cursor as Cursor
        try {
            val type = cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                ?.lowercase(Locale.getDefault())
                ?: return Unit

            val name = cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))

            if (!includeHidden && name!!.startsWith(".")) {
                return Unit
            }

            val size = cursor1.getLong(cursor1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
            if (size == 0L) {
                return Unit
            }

            val file =
                cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            val modifiedSeconds =
                cursor1.getLong(cursor1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
            // The column holds seconds, so 90 becomes 90000 milliseconds.
            val modifiedMillis = modifiedSeconds * 1000L
            // "audio/mpeg" gives "audio"; a type without a slash is kept whole.
            val typePrefix = type.substringBefore("/")

            // An unknown category adds nothing. "others" keeps documents and archives and excludes
            // only image, video and audio types. "downloads" matches any path containing
            // "download" in any case, such as "/sdcard/Download/a.pdf".
            val shouldAdd = when (category) {
                "images" -> typePrefix == "image"
                "videos" -> typePrefix == "video"
                "audio" -> typePrefix == "audio" || type in FileExtensions.AUDIO_MIMETYPES
                "documents" -> typePrefix == "text" || type in FileExtensions.DOCUMENT_MIMETYPES
                "archives" -> type in FileExtensions.ARCHIVE_MIMETYPES
                "downloads" -> file!!.contains("download", true)
                "others" -> !(
                    typePrefix == "image" ||
                        typePrefix == "video" ||
                        typePrefix == "audio" ||
                        type in FileExtensions.AUDIO_MIMETYPES
                    )
                else -> false
            }

            if (shouldAdd) {
                results.add(
                    FileDirItem(
                        path = file!!,
                        name = name!!,
                        isDirectory = false,
                        size = size,
                        modified = modifiedMillis
                    )
                )
            }
        } catch (exception: Exception) {
        }
        return Unit
    }
}
