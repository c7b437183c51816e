package listeners

/**
 * Told how much of the touch test's drawing area has been covered, in percent (0 to 100).
 */
interface DrawingListener {
    fun setProgress(progress: Int)
}
