package app.sensor

import android.content.Context

/**
 * Shared state of the sensor test screens: the one sensor helper the running test listens
 * through, and the interstitial offered between tests.
 */
object AdManager {
    /** Helper of the running sensor test; only one test runs at a time. */
    val sensorHelper: SensorEventHelper = object : SensorEventHelper() {}

    /** The same helper, under the name the gravity and light tests use. */
    val sensorEventHelper: SensorEventHelper = sensorHelper

    /** Interstitial between sensor tests; no ad ever fills here, so it stays null. */
    var interAd: Any? = null

    /** Asks for the interstitial of sensor [index]; no ad fills, so the tests go on without one. */
    fun loadSensorInter(context: Context, index: Int) {
        interAd = null
    }

    fun clearInterAd() {
        interAd = null
    }
}
