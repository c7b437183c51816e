package app.sensors3

import android.content.Context
import android.hardware.Sensor

/**
 * State of the light test: a change counts when the reading moves by [changeThreshold] percent of
 * the last counted reading; [requiredChanges] changes finish the test.
 */
object LightSensorState {
    var lastValue: Float? = null
    var changeThreshold = 10f
    var changeCount = 0
    var requiredChanges = 3
    var progress = 0f
    var callback: ProgressCallback? = null

    fun isSupported(context: Context): Boolean = hasSensor(context, Sensor.TYPE_LIGHT)
}
