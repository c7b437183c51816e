package app.sensors3

import android.os.Looper
import app.network.DelegatingHandler
import app.sensor.SensorTests

/**
 * State of the gyroscope test: the first samples skipped, the baseline and extremes per axis and
 * the progress per axis, read and written by SensorEventHandler kind 0.
 */
object GyroscopeState {
    var sampleCount = 0
    var initialX = 0f
    var initialY = 0f
    var initialZ = 0f
    var minX = 0f
    var maxX = 0f
    var minY = 0f
    var maxY = 0f
    var minZ = 0f
    var maxZ = 0f
    var progressX = 0
    var progressY = 0
    var progressZ = 0

    /** Holds the gyroscope fragment as its target. */
    var listener: DelegatingHandler? = null

    val eventHandler = SensorEventHandler(Looper.getMainLooper(), 0)

    /** Clears the state and starts listening with the gyroscope handler. */
    fun start() {
        sampleCount = 0
        initialX = 0f; initialY = 0f; initialZ = 0f
        minX = 0f; maxX = 0f; minY = 0f; maxY = 0f; minZ = 0f; maxZ = 0f
        progressX = 0; progressY = 0; progressZ = 0
        SensorTests.sensorHelper.setEventHandler(eventHandler)
        SensorTests.sensorHelper.startListening()
    }
}
