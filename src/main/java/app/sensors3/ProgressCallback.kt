package app.sensors3

/**
 * Progress (0 to 100) of a sensor test and its completion.
 */
interface ProgressCallback {
    fun onProgress(progress: Int)

    fun onComplete()
}
