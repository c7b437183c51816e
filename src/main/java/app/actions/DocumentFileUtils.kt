package app.actions

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import extensions.ContextUtils
import app.tint.AppUtils
import app.util.AppConstants
import java.io.File
import java.io.FileNotFoundException

/**
 * Maps filesystem paths to SAF document and tree URIs on the external storage provider, and
 * decides when SAF is needed.
 */
object DocumentFileUtils {

    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /**
     * Matched case-insensitively against the base folder of a path.
     */
    val restrictedDirs = listOf(Environment.DIRECTORY_DOWNLOADS, "Android")

    /**
     * Checks if the app requires special document access via the Storage Access Framework (SAF)
     * to read or manage files in a given directory on Android 11 (API level 30) and above.
     */
    fun needsDocumentAccess(context: Context, path: String): Boolean {
        val internalPath = AppUtils.getInternalStoragePath(context)
        // Paths on primary storage never go through SAF.
        if (path.startsWith(internalPath)) return false

        // With the MANAGE_EXTERNAL_STORAGE permission no SAF access is needed.
        if (AppConstants.isAndroid11OrLater()) {
            if (Environment.isExternalStorageManager()) return false
        }

        // The access level chooses how deep the SAF root sits. Both base and root are computed at
        // that same level.
        val top = getRequiredAccessLevel(context, path)
        val base = ContextUtils.getStorageBasePath(context, top, path)

        val root = File(ContextUtils.getStorageRootPath(context, top, path))

        val hasBase = base != null

        val isDirectory = root.isDirectory

        val isNotRestrictedDir = restrictedDirs.none { base.equals(it, true) }

        // SAF is needed only on Android 11+, when a base folder exists, its root is a directory,
        // and it is not Download or Android.
        return AppConstants.isAndroid11OrLater() &&
                hasBase &&
                isDirectory &&
                isNotRestrictedDir
    }

    /**
     * Checks if SAF access to the given path is blocked on Android 11 and above,
     * e.g. for the restricted Download and Android folders.
     */
    fun isDocumentAccessBlocked(context: Context, path: String): Boolean {
        val internalPath = AppUtils.getInternalStoragePath(context)
        if (path.startsWith(internalPath)) return false

        // With the MANAGE_EXTERNAL_STORAGE permission no SAF access is needed.
        if (AppConstants.isAndroid11OrLater()) {
            if (Environment.isExternalStorageManager()) return false
        }

        val top = getRequiredAccessLevel(context, path)
        val base = ContextUtils.getStorageBasePath(context, top, path)

        val root = File(ContextUtils.getStorageRootPath(context, top, path))

        val noBase = base == null

        val isDirectory = root.isDirectory

        val isRestrictedDir = restrictedDirs.any { base.equals(it, true) }

        // && binds tighter than ||. So access is blocked when there is no base folder, or when the
        // root is a directory under a restricted folder.
        return AppConstants.isAndroid11OrLater() && (
                noBase ||
                isDirectory &&
                isRestrictedDir
        )
    }

    /**
     * Converts a full file path to a SAF Document URI.
     * This URI can be used with DocumentFile to access and modify files on external storage,
     * subject to permissions granted by the user via the SAF picker.
     */
    fun toDocumentUri(context: Context, fullPath: String): Uri {

        // Get the ID of the storage volume
        val storageId = StorageUtils.getStorageId(context, fullPath)

        // Extract the relative path inside the storage volume
        val storageRoot = AppUtils.getInternalStoragePath(context)

        // Primary paths drop the internal storage root. Others drop everything up to the storage
        // id, for example "/storage/12AB-34CD/DCIM/a.jpg" becomes "DCIM/a.jpg". If the id is
        // absent, the whole path is kept.
        val relativePath = if (fullPath.startsWith(storageRoot)) {
            fullPath.substring(storageRoot.length).trimStart('/')
        } else {
            fullPath.substringAfter(storageId, fullPath).trimStart('/')
        }

        // Build the document ID: storageId:relativePath
        // Example: 12AB-34CD:DCIM/Camera/photo.jpg
        val documentId = "$storageId:${relativePath.trimStart('/')}"

        /**
         * When we want to access files or folders using SAF and DocumentFile,
         * we don’t directly reference the file path.
         * Android uses a special URI called a content:// URI instead.
         *
         * buildDocumentUri() converts a document ID (a unique identifier for a file/folder)
         * into a content:// URI, so Android can access that file through SAF.
         */
        return DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, documentId)
    }

    /**
     * Checks if the app may manage media files without asking the user each time (Android 12+).
     */
    fun canManageMedia(context: Context): Boolean {
        // MediaStore.canManageMedia exists only from API 31. The && short-circuit keeps it from
        // being called on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && MediaStore.canManageMedia(context)
    }

    /**
     * Converts a full file path to a "tree" URI for the document tree (directory)
     * of its accessible parent folder.
     *
     * In other words:
     * - Single file? -> Use `toDocumentUri`
     * - Entire folder? -> Use `toTreeUri`
     */
    fun toTreeUri(context: Context, fullPath: String): Uri {

        val storageId = StorageUtils.getStorageId(context, fullPath)

        // The tree root is the base folder at the required access level, not the file itself.
        return DocumentsContract.buildTreeDocumentUri(
            EXTERNAL_STORAGE_AUTHORITY, "$storageId:${ContextUtils.getStorageBasePath(context, getRequiredAccessLevel(context, fullPath), fullPath)}"
        )
    }

    /**
     * Returns 1 when the path needs the deeper (level 1) SAF root, 0 otherwise.
     */
    fun getRequiredAccessLevel(context: Context, path: String): Int {
        // Before Android 11, every path uses level 0.
        if (!AppConstants.isAndroid11OrLater()) return 0

        // Outside the "Android" folder only existing subfolders of Download use the deeper root
        if (path.startsWith(AppUtils.getInternalStoragePath(context)) ||
            !ContextUtils.getStorageBasePath(context, 0, path).equals("Android", true)
        ) {
            // Reached when the path is primary or outside "Android". Non-primary paths under
            // "Android" skip this check and get level 1.
            var isDownloadSubfolder = false

            if (!path.startsWith(AppUtils.getInternalStoragePath(context))) {
                val m_path = ContextUtils.getStorageBasePath(context, 1, path)

                if (m_path != null) {
                    val one = m_path.startsWith("Download", true)
                    val two = m_path.split("/").filter { it.isNotEmpty() }.size > 1
                    val three = File(ContextUtils.getStorageRootPath(context, 1, path)).isDirectory

                    // Level 1 needs a Download path with at least two segments that exists as a
                    // directory. For example, "Download/Sub" qualifies, but "Download" alone does
                    // not.
                    isDownloadSubfolder = one && two && three
                }
            }

            if (!isDownloadSubfolder) return 0
        }

        return 1
    }

    /**
     * Converts a file path to a SAF document URI using a tree URI base.
     */
    fun toChildDocumentUri(context: Context, fullPath: String): Uri {
        val storageId = StorageUtils.getStorageId(context, fullPath)
        val storageRoot = AppUtils.getInternalStoragePath(context)

        val relativePath = when {
            fullPath.startsWith(storageRoot) -> fullPath.substring(storageRoot.length).trimStart('/')
            else -> fullPath.substringAfter(storageId, fullPath).trimStart('/')
        }

        val fullDocId = "$storageId:${relativePath.trimStart('/')}"

        // Create the URI
        return DocumentsContract.buildDocumentUriUsingTree(
            toTreeUri(context, fullPath),
            fullDocId
        )
    }

    fun documentExists(context: Context, path: String): Boolean {
        return if (needsDocumentAccess(context, path)) {
            // SAF-managed paths are checked through the provider, and the rest directly on the
            // filesystem.
            DocumentFile.fromSingleUri(context, toChildDocumentUri(context, path))?.exists() ?: false
        } else {
            File(path).exists()
        }
    }

    /**
     * Walks the granted document tree down to the given path.
     * Returns null if a part of the path is missing or the tree can't be accessed.
     */
    fun findDocumentFile(context: Context, path: String): DocumentFile? {
        // base must be a prefix of path. Otherwise the substring below cuts the wrong characters,
        // or throws when path is shorter.
        val base = ContextUtils.getStorageRootPath(context, getRequiredAccessLevel(context, path), path)

        // Remove the base path from the full path to get the relative path
        val relPath = path.substring(base.length)

        // Handle potential leading separator
        val relable = relPath.removePrefix(File.separator)

        return try {
            val baseUri = toTreeUri(context, path)

            val baseFile = DocumentFile.fromTreeUri(context.applicationContext, baseUri)
            var file = baseFile

            // Each segment is looked up under the previous one. After the first missing segment,
            // file stays null.
            relable.split("/").filter { it.isNotEmpty() }.forEach { name ->
                file = file?.findFile(name)
            }

            file
        } catch (e: Exception) {
            // Any failure building or walking the tree yields null instead of throwing.
            null
        }
    }

    /**
     * Generates a document ID for a Document URI, combining the storage ID and relative path.
     *
     * The document ID is used to uniquely identify files and directories within an external storage
     * volume in the context of the Storage Access Framework (SAF).
     */
    fun getDocumentId(context: Context, path: String): String {
        // base must be a prefix of path for the relative part to be correct.
        val base = ContextUtils.getBasePath(context, path)
        // Remove the base path from the full path to get the relative path
        val relativePath = path.substring(base.length).trimStart('/')

        // Get the storage ID
        val storageId = StorageUtils.getStorageId(context, path)

        // Construct the document ID by combining the storage ID and relative path
        val documentId = "$storageId:$relativePath"

        return documentId
    }

    @Throws(FileNotFoundException::class)
    /**
     * Creates the directory at [path] through SAF.
     *
     * The "createDocument" SAF method cannot create directories recursively and requires the
     * parent directory to already exist, so a missing parent directory is created first.
     */
    fun createDirectory(context: Context, path: String): Boolean {

        // Returns true only when createDocument returns a URI. An IllegalStateException is
        // reported and gives false, and other exceptions propagate.
        return try {

            val treeUri = toTreeUri(context, path)
            val parentPath = ContextUtils.getParentPath(path)

            fun createParentIfRequired(path: String) {
                // If the document doesn't exist, create it
                if (!documentExists(context, path)) {
                    // Create the document
                    createDirectory(
                        context = context,
                        path = path
                    )
                }
            }

            // Recurses upward until an existing ancestor is found, so missing directories are
            // created from the top down.
            createParentIfRequired(parentPath)

            // Create the full DocumentUri for the parent directory using the document ID
            val fullDocUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, getDocumentId(context, parentPath))

            // Create the new folder inside the parent directory
            DocumentsContract.createDocument(
                context.contentResolver,
                fullDocUri,
                "vnd.android.document/directory",
                ContextUtils.getFilenameFromPath(path)
            ) != null

        } catch (ex: IllegalStateException) {

            AppUtils.showException(ex, context)
            false
        }
    }

    @Throws(FileNotFoundException::class)
    /**
     * Creates the file at [path] through SAF.
     *
     * The "createDocument" SAF method requires the parent directory to already exist,
     * so a missing parent directory is created first.
     */
    fun Activity.createFileDocument(path: String) {
        // The created URI is discarded, so callers get no result. Only IllegalStateException is
        // caught here.
        try {
            val treeUri = toTreeUri(this, path)
            val parentPath = ContextUtils.getParentPath(path)

            fun createParentIfRequired(path: String) {
                // If the document doesn't exist, create it
                if (!documentExists(this, path)) {
                    // Create the document
                    createDirectory(
                        context = this,
                        path = path
                    )
                }
            }

            createParentIfRequired(parentPath)

            // Create the full DocumentUri for the parent directory using the document ID
            val fullDocUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, getDocumentId(this, parentPath))

            // Create the new file with its MIME type inside the parent directory
            DocumentsContract.createDocument(
                contentResolver,
                fullDocUri,
                ContextUtils.getMimeType(path),
                ContextUtils.getFilenameFromPath(path)
            )
        } catch (e: IllegalStateException) {
            AppUtils.showException(e, this)
        }
    }
}
