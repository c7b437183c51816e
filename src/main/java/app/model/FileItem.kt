package app.model

import com.bumptech.glide.signature.ObjectKey

/**
 * A file found by a scan or listed in the file manager.
 * modified is the last-modified time in milliseconds.
 */
data class FileItem(
    val path: String,
    val name: String,
    val isDirectory: Boolean = false,
    val childCount: Int = 0,
    var size: Long = 0L,
    val modified: Long = 0L,
) {
    val lastModified: Long
        get() = modified

    val modifiedTime: Long
        get() = modified

    /** Images are shown from the file itself. */
    val thumbnailPath: String
        get() = path

    /** Glide signature: changes when the file is rewritten. */
    fun cacheKey(): ObjectKey = ObjectKey("$path-$modified-$size")
}
