package com.zenbeno.app

import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

private val sensorManager get() = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)

/**
 * The sensors a phone reports (Robolectric has none): accelerometer, magnetic field, gyroscope,
 * light, proximity, step counter and detector, and the ones the system derives from them. Once:
 * a test may take one away before the app starts.
 */
fun addSensors() {
    if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) return
    listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, @Suppress("DEPRECATION") Sensor.TYPE_ORIENTATION,
        Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT, Sensor.TYPE_PROXIMITY, Sensor.TYPE_GRAVITY,
        Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_COUNTER,
    ).forEach { shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(it)) }
}

/** A phone without a sensor of [type]. */
fun removeSensor(type: Int) = shadowOf(sensorManager).removeSensor(sensorManager.getDefaultSensor(type))

/** One reading of the sensor of [type], as the phone hands it to the listeners of that sensor. */
fun sense(type: Int, vararg values: Float) {
    val sensor = sensorManager.getDefaultSensor(type)
    shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build(), sensor)
}
