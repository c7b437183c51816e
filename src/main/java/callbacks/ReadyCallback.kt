package callbacks

/**
 * Told once when a sensor test has reached its end.
 */
interface ReadyCallback {
    fun onReady()
}
