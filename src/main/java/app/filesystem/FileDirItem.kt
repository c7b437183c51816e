/*
 * Represents one file or directory entry for listing, sorting and thumbnail caching. compareTo
 * keeps directories ahead of files and orders each group by the bits of the shared sortMode.
 * calculateSize picks a route by path kind: a granted document tree, a USB drive reached through
 * DocumentFile, a content URI, or a plain file.
 */
package app.filesystem

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toUri
import app.util.DocumentsHelper
import app.util2.AppUtils
import androidx.documentfile.provider.DocumentFile
import app.actions.DocumentFileUtils
import app.actions.StorageUtils
import android.database.Cursor
import android.provider.DocumentsContract
import com.bumptech.glide.signature.ObjectKey as CacheKey
import java.text.Normalizer
import java.io.File
import java.util.Locale

open class FileDirItem(
    val path: String,
    val name: String,
    val isDirectory: Boolean,
    val childCount: Int = 0,
    var size: Long = 0L,
    val modified: Long = 0L
) : Comparable<FileDirItem> {

    companion object {
        /**
         * Shared by every instance and read on every comparison, so set it before sorting. Bits
         * are tested in the order name (1), size (4), date (2), so 5 sorts by name. 0x8000 matters
         * only with the name bit, and 0x400 reverses the order, so 0x8401 sorts names in
         * descending natural order.
         */
        var sortMode = 0
    }

    /**
     * Files give the text after the last dot, or an empty string if there is none: "photo.JPG"
     * gives "JPG" and "README" gives "". Directories give their whole name.
     */
    fun getNameOrExtension(): String {
        return if (isDirectory) {
            name
        } else {
            name.substringAfterLast('.', "")
        }
    }

    fun getCacheKey(): CacheKey {
        // A modified value of 0 or 1 counts as unknown, so the file's own timestamp is read
        // instead. The key changes whenever path, time or size changes, so Glide does not reuse a
        // stale cached image.
        val lastModified = if (modified > 1) modified else File(path).lastModified()
        return CacheKey("$path-$lastModified-$size")
    }
     /**
      * The checks run in order, so a path that is both a granted-tree path and a USB path takes
      * the tree query. Only paths that fail both checks are read as content URIs or plain files.
      */
     fun calculateSize(context: Context, countHiddenItems: Boolean): Long {
        return when {
            context.isSafPath(path) -> {
                val treeUri = context.getSafTreeUri(path).toUri()
                context.querySafSize(treeUri, context.getDocumentId(path))
            }

            context.isDocumentPath(path) -> {
                val document = context.getDocumentFile(path)
                if (document != null) {
                    if (document.isDirectory) {
                        // A directory sums the lengths of all files below it, recursing into
                        // subfolders and skipping dot-named entries unless countHiddenItems is
                        // set.
                        document.countDocumentFiles(countHiddenItems)
                    } else {
                        document.length()
                    }
                } else {
                    0L
                }
            }

            else -> {
                if (path.startsWith("content://")) {
                    try {
                        val inputStream = context.contentResolver.openInputStream(Uri.parse(path))
                        // The size is the stream's available() estimate; a null stream gives 0.
                        inputStream?.use { it.available().toLong() } ?: 0L
                    } catch (e: Exception) {
                        // the stream could not be opened, ask the provider for the size instead
                        val uri = Uri.parse(path)
                        try {
                            context.contentResolver.query(
                                uri, arrayOf(OpenableColumns.SIZE), null, null, null
                            )?.use {
                                if (it.moveToFirst()) {
                                    // This return leaves calculateSize directly with the size
                                    // column's value, and use still closes the cursor.
                                    return it.getLongValue(OpenableColumns.SIZE)
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                        0L // Return 0 if the size couldn't be determined
                    }
                } else {
                    AppUtils.getSize(File(path), countHiddenItems)
                }
            }
        }

    }
    /**
     * Directories always come before files. This return runs before the descending flip, so
     * directories stay first in descending order too.
     */
    override fun compareTo(other: FileDirItem): Int {
        if (isDirectory && !other.isDirectory) {
            return -1
        } else if (!isDirectory && other.isDirectory) {
            return 1
        }

        var result: Int
        when {
            // sort by name
            sortMode and 1 != 0 -> {
                result = when {
                    // compare digit runs by their numeric value
                    sortMode and 0x8000 != 0 -> {
                        val string1 = name.normalizeString().lowercase(Locale.getDefault())
                        val string2 = other.name.normalizeString().lowercase(Locale.getDefault())
                        val length1 = string1.length
                        val length2 = string2.length

                        var position1 = 0
                        var position2 = 0
                        var chunkResult: Int

                        // Walks both names chunk by chunk until a chunk differs or one of the
                        // names runs out.
                        while (true) {
                            if (position1 >= length1 || position2 >= length2) {
                                // All chunks have matched so far, so the shorter name sorts first
                                // and equal lengths give 0.
                                chunkResult = length1 - length2
                                break
                            }

                            val s1 = DocumentsHelper.readChunk(length1, position1, string1)
                            position1 += s1.length

                            val s2 = DocumentsHelper.readChunk(length2, position2, string2)
                            position2 += s2.length

                            if (DocumentsHelper.isAsciiDigit(s1[0]) && DocumentsHelper.isAsciiDigit(s2[0])) {
                                // Two chunks that both start with a digit compare by length first,
                                // then character by character: "2" against "10" gives 1 - 2 = -1.
                                chunkResult = s1.length - s2.length
                                if (chunkResult == 0) {
                                    for (i in s1.indices) {
                                        chunkResult = s1[i] - s2[i]
                                        if (chunkResult != 0)
                                            break
                                    }
                                }
                            } else
                                chunkResult = s1.compareTo(s2)

                            if (chunkResult != 0)
                                break
                        }
                        chunkResult
                    }

                    else -> name.normalizeString().lowercase(Locale.getDefault())
                        .compareTo(other.name.normalizeString().lowercase(Locale.getDefault()))
                }
            }

            // sort by size
            sortMode and 4 != 0 -> {
                result = when {
                    // Returns -1, 0 or 1 directly, where subtracting two Longs could overflow an
                    // Int. Smaller sizes come first unless the order is reversed.
                    size == other.size -> 0
                    size > other.size -> 1
                    else -> -1
                }
            }

            // sort by date modified
            sortMode and 2 != 0 -> {
                result = when {
                    modified == other.modified -> 0
                    modified > other.modified -> 1
                    else -> -1
                }
            }

            else -> {
                // With no sort bit set, files order by extension and directories by name, ignoring
                // case. "b.jpg" sorts before "a.txt", and a file with no extension sorts first
                // because "" is the smallest string.
                val thisNameLower = getNameOrExtension().lowercase(Locale.getDefault())
                val otherNameLower = other.getNameOrExtension().lowercase(Locale.getDefault())
                result = thisNameLower.compareTo(otherNameLower)
            }
        }

        // descending order
        if (sortMode and 0x400 != 0) {
            // Negation reverses the order within each group only.
            result *= -1
        }

        return result
    }

    override fun toString(): String {
        return "FileDirItem(path=$path, name=$name, isDirectory=$isDirectory, children=$childCount, size=$size, modified=$modified, mediaStoreId=0)"
    }
}

// Path helpers of calculateSize and compareTo, over the app's storage utilities.

/** Paths under Android/data or Android/obb, reachable only through a granted document tree. */
private fun Context.isSafPath(path: String): Boolean = StorageUtils.isRestrictedPath(this, path)

private fun Context.getSafTreeUri(path: String): String = StorageUtils.getTreeUri(this, path)

private fun Context.getDocumentId(path: String): String = DocumentFileUtils.getDocumentId(this, path)

/** Size of one document of a granted tree; 0 when it cannot be read. */
private fun Context.querySafSize(treeUri: Uri, documentId: String): Long = try {
    val uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
    contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_SIZE), null, null, null)?.use {
        // Only the size column is requested, so index 0 reads it. A null cursor or an empty result
        // gives 0.
        if (it.moveToFirst()) it.getLong(0) else 0L
    } ?: 0L
} catch (e: Exception) {
    0L
}

/** Paths on a USB (OTG) drive, reached through DocumentFile. */
private fun Context.isDocumentPath(path: String): Boolean = StorageUtils.isOtgPath(this, path)

private fun Context.getDocumentFile(path: String): DocumentFile? = StorageUtils.getDocumentFile(this, path)

/** Total size of the files below this document, hidden ones only when countHidden. */
private fun DocumentFile.countDocumentFiles(countHidden: Boolean): Long =
    listFiles().filter { countHidden || !(it.name ?: "").startsWith(".") }
        .sumOf { if (it.isDirectory) it.countDocumentFiles(countHidden) else it.length() }

/**
 * A missing column throws here, and the surrounding catch in calculateSize turns that into 0.
 */
private fun Cursor.getLongValue(column: String): Long = getLong(getColumnIndexOrThrow(column))

/** The name without accents, so "é" sorts with "e". */
private fun String.normalizeString(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
