package app.sensors3

import app.sensor.SensorTests

/**
 * Re-arms the proximity test half a second after a "near" reading: the next "near" counts again.
 */
class DelayedStopTask : Runnable {
    override fun run() {
        SensorProgress.done = false
        SensorTests.sensorHelper.setEventHandler(SensorProgress.sensorHandler)
        SensorTests.sensorHelper.startListening()
    }
}
