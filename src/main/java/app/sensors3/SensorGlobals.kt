package app.sensors3

import android.content.Context
import android.hardware.Sensor
import android.os.Looper
import app.network.DelegatingHandler

/**
 * State of the step test: every step event adds one, ten finish the test.
 */
object SensorGlobals {
    var stepCount = 0
    var baseCount = 0
    var progress = 0

    /** Holds the step fragment as its target and shows the progress. */
    var listener: DelegatingHandler? = null

    val eventHandler = SensorEventHandler(Looper.getMainLooper(), 3)

    fun isSupported(context: Context): Boolean = hasSensor(context, Sensor.TYPE_STEP_DETECTOR)
}
