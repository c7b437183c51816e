package app.sensor

import android.content.Context

/**
 * Shared state of the sensor test screens: the one sensor helper the running test listens
 * through.
 */
object SensorTests {
    /** Helper of the running sensor test; only one test runs at a time. */
    val sensorHelper: SensorEventHelper = object : SensorEventHelper() {}

    /** The same helper, under the name the gravity and light tests use. */
    val sensorEventHelper: SensorEventHelper = sensorHelper

    /**
     * The proximity screen calls it with the sensor type (8 = proximity), and pairs it with
     * [stopListening] in onStop.
     */
    fun initSensor(context: Context, sensorType: Int) = sensorHelper.initSensor(context, sensorType)

    /** Stops the test's listening, as the other tests' onStop does. */
    fun stopListening() = sensorHelper.stopListening()
}
