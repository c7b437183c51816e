package app.sensors3

import android.os.Looper
import app.network.DelegatingHandler

/**
 * State of the accelerometer (shake) test, read and written by AccelerometerHandler.
 */
object AccelerometerState {
    var lastUpdateTime = 0L
    var step = 0
    var progress = 0

    /** Holds the accelerometer fragment as its target. */
    var listener: DelegatingHandler? = null

    val handler = AccelerometerHandler(Looper.getMainLooper())
}
