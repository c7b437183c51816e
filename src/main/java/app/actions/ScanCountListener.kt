package app.actions

import android.media.MediaScannerConnection
import android.net.Uri
import kotlin.jvm.internal.Ref
import app.dialog.DialogAction as Action0

/**
 * Listener to be notified when a media scan operation has finished.
 * It uses a counter to trigger a callback only after all scans are complete.
 */
class ScanCountListener(

    val counter: Ref.IntRef,

    val onDone: Action0?

) : MediaScannerConnection.OnScanCompletedListener {

    /**
     * The counter must start at the number of scans issued. onDone runs once, when the last scan
     * finishes. A counter starting at 0 goes negative and never fires it.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Decrement the counter each time a scan operation finishes.
        --counter.element

        // When the counter reaches 0, all scans are complete.
        if (counter.element == 0)
            // Invoke the callback, if any
            onDone?.invoke()
    }
}
