package sensors

import app.sensors3.ProgressCallback
import callbacks.ReadyCallback

/**
 * Receives the progress of a sensor test (0 to 100) while the test runs, and its end: the
 * ProgressCallback the proximity readings report to, under this listener's names.
 */
interface ProgressListener : ProgressCallback, ReadyCallback {
    fun updateProgress(progress: Int)

    override fun onProgress(progress: Int) = updateProgress(progress)

    override fun onComplete() = onReady()
}
