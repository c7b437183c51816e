package app.actions

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import app.base.UnitCallback

/**
 * Listener to handle what happens after the media scanner is done processing.
 * This is used to remove the scanned entry from the MediaStore.
 */
class ScanDeleteListener(

    val scanHandler: Handler,

    val context: Context,

    val callback: UnitCallback

) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Removes every pending callback and message on this handler, so nothing still queued
        // there runs once the scan has reported back.
        scanHandler.removeCallbacksAndMessages(null)

        // After scanning is done, delete the file's entry from the MediaStore.
        try {
            // A null uri makes uri!! throw. The catch absorbs that as well, so the callback still
            // runs.
            context.applicationContext.contentResolver.delete(uri!!, null, null)
        } catch (e: Exception) {
            // Ignored, the callback runs either way
        }

        // Invoke the callback to signify that the task is complete.
        callback.invoke()
    }
}
