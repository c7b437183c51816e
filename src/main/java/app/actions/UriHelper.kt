package app.actions

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import extensions.ContextUtils

object UriHelper {
    /**
     * The MediaStore table that holds a file of this path's type: images, videos, audio, or the
     * files table for anything else.
     */
    fun getFileUri(context: Context, path: String): Uri {
        val mimeType = ContextUtils.getMimeType(path)
        return when {
            mimeType.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Files.getContentUri("external")
        }
    }
}
