package app.util

/**
 * Modes 0 and 3 run the callback directly.
 */
class CallbackRunner(val mode: Int, val callback: () -> Unit) : Runnable {

    override fun run() {
        when (mode) {
            0 -> callback()
            else -> callback()
        }
    }
}
