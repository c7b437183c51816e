package app.listeners

import app.shell.CompassState

/**
 * Receives (angle, coverage in percent) from the compass test; kind 13 shows the coverage on the
 * compass screen's listener.
 */
class AppClickListener(val kind: Int) : (Pair<Float, Int>) -> Unit {
    override fun invoke(reading: Pair<Float, Int>) {
        CompassState.listener?.updateProgress(reading.second.coerceAtMost(100))
    }
}
