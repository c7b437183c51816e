/*
 * Holds the shared state read by the kind 2 branch of SensorEventHandler and restarts that test.
 * reset clears progress, percent and done, then installs sensorHandler on SensorTests.sensorHelper
 * before it starts listening.
 */
package app.sensors3

import android.content.Context
import android.hardware.Sensor
import android.os.Handler
import android.os.Looper
import app.sensor.SensorTests

object SensorProgress {
    var listener: ProgressCallback? = null
    var progress = 0f
    var percent = 0
    var done = false
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingRunnable: DelayedStopTask? = null
    val sensorHandler = SensorEventHandler(Looper.getMainLooper(), 2)

    fun isSupported(context: Context): Boolean = hasSensor(context, Sensor.TYPE_PROXIMITY)

    fun reset() {
        progress = 0f
        percent = 0
        done = false

        val sensorHelper = SensorTests.sensorHelper

        sensorHelper.setEventHandler(sensorHandler)
        sensorHelper.startListening()
    }
}
