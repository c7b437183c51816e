package app.sensors3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** True when the device has a default sensor of [type]. */
internal fun hasSensor(context: Context, type: Int): Boolean {
    val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    return manager?.getDefaultSensor(type) != null
}

/** Accelerometer test: offered only on devices with an accelerometer. */
object AccelerometerSensor {
    fun isSupported(context: Context): Boolean = hasSensor(context, Sensor.TYPE_ACCELEROMETER)
}

/** Gyroscope test: offered only on devices with a gyroscope. */
object GyroscopeSensor {
    fun isSupported(context: Context): Boolean = hasSensor(context, Sensor.TYPE_GYROSCOPE)
}
