package app.sensors3

import android.hardware.SensorEvent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.sensor.AdManager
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

        // Samples within 333 ms of the last accepted one are dropped. The timestamp is stored
        // before the threshold check, so a weak sample still opens a new window.
        if (now < BatteryListener.lastUpdateTime + minInterval) return
        BatteryListener.lastUpdateTime = now

        if (accel < movementThreshold) return

        // Above 2.25 adds one extra count and above 3 adds two, on top of the increment below.
        // Progress is count*100/40 in integers, so 38 counts give 95 and finish.
        if (accel > movementThreshold * 1.5f) BatteryListener.movementCount++
        if (accel > movementThreshold * 2f) BatteryListener.movementCount++

        BatteryListener.progress = ++BatteryListener.movementCount * 100 / 40
        BatteryListener.callback?.let { callback ->
            val progress = BatteryListener.progress
            val fragment = callback.target as AccelerometerSensorFragment
            Handler(Looper.myLooper()!!).post {
                fragment.binding.uiBar.uiProgress.setProgress(progress.toFloat(), true)
            }
        }

        if (BatteryListener.progress >= 95) {
            AdManager.sensorHelper.stopListening()
            BatteryListener.callback?.let { callback ->
                val fragment = callback.target as AccelerometerSensorFragment
                Handler(Looper.myLooper()!!).post { fragment.showCalibrationDialog() }
            }
        }
    }
}
