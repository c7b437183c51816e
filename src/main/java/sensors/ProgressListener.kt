package sensors

/**
 * Receives the progress of a sensor test (0 to 100) while the test runs.
 */
interface ProgressListener {
    fun updateProgress(progress: Int)
}
