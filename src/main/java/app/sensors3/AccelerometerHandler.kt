/*
 * Turns accelerometer messages into a calibration progress value kept in AccelerometerState,
 * accepting at most one sample per 333 ms. Stronger movement adds up to two extra steps. Progress
 * goes to the fragment's progress bar, and at 95 or more listening stops and the calibration
 * dialog is shown.
 */
package app.sensors3

import android.hardware.SensorEvent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.sensor.SensorTests
import com.zenbeno.app.ui.sensors.sensors_ui.AccelerometerSensorFragment
import kotlin.math.abs

class AccelerometerHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(inputMessage: Message) {
        val event = inputMessage.obj as SensorEvent
        // Largest absolute value across all axes
        var accel = 0f
        for (value in event.values) {
            if (abs(value) > accel) accel = abs(value)
        }

        val now = System.currentTimeMillis()
        val minInterval = 333
        val movementThreshold = 1.5f

        // The timestamp is stored before the movement check, so a sample too weak to count still
        // starts a new 333 ms window.
        if (now < AccelerometerState.lastUpdateTime + minInterval) return
        AccelerometerState.lastUpdateTime = now

        if (accel < movementThreshold) return

        // Example: accel 3.2 is above both 2.25 and 3, so step goes from 10 to 12; the
        // pre-increment makes it 13, and integer division gives 1300 / 40 = 32 percent. A step
        // count of 38 after the increment gives 95, which ends the test.
        if (accel > movementThreshold * 1.5f) AccelerometerState.step++
        if (accel > movementThreshold * 2f) AccelerometerState.step++

        AccelerometerState.progress = ++AccelerometerState.step * 100 / 40
        AccelerometerState.listener?.let { callback ->
            val progress = AccelerometerState.progress
            val fragment = callback.target as AccelerometerSensorFragment
            Handler(Looper.myLooper()!!).post {
                fragment.binding.progressBar.setProgressWithAnimation(progress.toFloat(), 300L)
            }
        }

        if (AccelerometerState.progress >= 95) {
            SensorTests.sensorHelper.stopListening()
            AccelerometerState.listener?.let { callback ->
                val fragment = callback.target as AccelerometerSensorFragment
                Handler(Looper.myLooper()!!).post { fragment.showCalibrationDialog() }
            }
        }
    }
}
