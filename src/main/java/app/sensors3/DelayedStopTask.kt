package app.sensors3

import app.sensor.AdManager

/**
 * Re-arms the proximity test half a second after a "near" reading: the next "near" counts again.
 */
class DelayedStopTask : Runnable {
    override fun run() {
        SensorProgress.done = false
        AdManager.sensorHelper.setEventHandler(SensorProgress.sensorHandler)
        AdManager.sensorHelper.startListening()
    }
}
