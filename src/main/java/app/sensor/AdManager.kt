package app.sensor

import android.content.Context

/**
 * Shared state of the sensor test screens: the one sensor helper the running test listens
 * through.
 */
object AdManager {
    /** Helper of the running sensor test; only one test runs at a time. */
    val sensorHelper: SensorEventHelper = object : SensorEventHelper() {}

    /** The same helper, under the name the gravity and light tests use. */
    val sensorEventHelper: SensorEventHelper = sensorHelper

    /**
     * Named for an interstitial, but the proximity screen calls it where the other tests call
     * initSensor, with the sensor type (8 = proximity), and pairs it with [clearInterAd] in onStop.
     */
    fun loadSensorInter(context: Context, sensorType: Int) = sensorHelper.initSensor(context, sensorType)

    /** Stops the test's listening, as the other tests' onStop does. */
    fun clearInterAd() = sensorHelper.stopListening()
}
