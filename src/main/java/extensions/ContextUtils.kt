package extensions

import android.content.Context
import android.webkit.MimeTypeMap
import app.actions.StorageUtils
import app.tint.AppUtils
import java.util.Locale

/**
 * Path helpers of the file manager: the storage a path lies on, its parent, name and MIME type.
 */
object ContextUtils {

    private val imageExtensions = arrayOf("jpg", "jpeg", "png", "webp", "heic", "heif", "bmp", "gif")
    private val videoExtensions = arrayOf("mp4", "mkv", "webm", "avi", "3gp", "mov", "m4v", "3gpp")

    private val mimeTypes = hashMapOf(
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
        "gif" to "image/gif", "bmp" to "image/bmp", "heic" to "image/heic", "heif" to "image/heif",
        "svg" to "image/svg+xml", "mp4" to "video/mp4", "mkv" to "video/x-matroska", "webm" to "video/webm",
        "avi" to "video/x-msvideo", "3gp" to "video/3gpp", "3gpp" to "video/3gpp", "mov" to "video/quicktime",
        "m4v" to "video/x-m4v", "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/aac",
        "wav" to "audio/x-wav", "ogg" to "audio/ogg", "flac" to "audio/flac", "amr" to "audio/amr",
        "opus" to "audio/opus", "mid" to "audio/midi", "txt" to "text/plain", "log" to "text/plain",
        "csv" to "text/csv", "htm" to "text/html", "html" to "text/html", "xml" to "text/xml",
        "json" to "application/json", "pdf" to "application/pdf", "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "ppt" to "application/vnd.ms-powerpoint",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "odt" to "application/vnd.oasis.opendocument.text", "rtf" to "application/rtf",
        "epub" to "application/epub+zip", "zip" to "application/zip", "rar" to "application/x-rar-compressed",
        "7z" to "application/x-7z-compressed", "tar" to "application/x-tar", "gz" to "application/gzip",
        "apk" to "application/vnd.android.package-archive", "vcf" to "text/x-vcard", "ics" to "text/calendar"
    )

    /**
     * The storage root the path lies on: internal storage, the SD card, the OTG device, else "/".
     */
    fun getBasePath(context: Context, path: String): String {
        val internal = AppUtils.getInternalStoragePath(context)
        val sdCard = StorageUtils.getSdCardPath(context)
        return when {
            path.startsWith(internal) -> internal
            sdCard.isNotEmpty() && path.startsWith(sdCard) -> sdCard
            StorageUtils.isOtgPath(context, path) -> StorageUtils.getOtgPath(context)
            else -> "/"
        }
    }

    /**
     * The first level + 1 folders below the storage root, e.g. level 0 of
     * "/storage/emulated/0/Download/a/b.txt" is "Download" and level 1 is "Download/a". Null when
     * the path has no folder below its root or fewer segments than asked for.
     */
    fun getStorageBasePath(context: Context, level: Int, path: String): String? {
        val basePath = getBasePath(context, path)
        val startIndex = basePath.removeSuffix("/").length + 1
        if (path.length <= startIndex) return null
        val segments = path.substring(startIndex).split("/")
        return if (level < segments.size) segments.slice(0..level).joinToString("/") else null
    }

    /**
     * The full path of the folder getStorageBasePath names; the whole path when it is shorter, and
     * the storage root when the path is the root itself.
     */
    fun getStorageRootPath(context: Context, level: Int, path: String): String {
        val basePath = getBasePath(context, path)
        val startIndex = basePath.removeSuffix("/").length + 1
        if (path.length <= startIndex) return basePath
        val withoutBase = path.substring(startIndex)
        val segments = withoutBase.split("/")
        val firstParent = if (level < segments.size) segments.slice(0..level).joinToString("/") else withoutBase
        return "${basePath.removeSuffix("/")}/$firstParent"
    }

    fun getFilenameFromPath(path: String): String = path.substring(path.lastIndexOf("/") + 1)

    fun getParentPath(path: String): String = path.removeSuffix("/${getFilenameFromPath(path)}")

    private fun getExtension(path: String): String =
        getFilenameFromPath(path).substringAfterLast('.', "").lowercase(Locale.ENGLISH)

    /**
     * By the file's extension; "" when it is unknown.
     */
    fun getMimeType(path: String): String {
        val extension = getExtension(path)
        if (extension.isEmpty()) return ""
        return mimeTypes[extension] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    fun isImagePath(path: String): Boolean = getExtension(path) in imageExtensions

    fun isVideoPath(path: String): Boolean = getExtension(path) in videoExtensions

    /**
     * Images and videos, the files MediaStore keeps in its own tables.
     */
    fun isMediaFile(path: String): Boolean = isImagePath(path) || isVideoPath(path)
}
