package app.shell

import app.sensors3.RotationSensorListener
import sensors.ProgressListener

/**
 * Listeners of the compass test: the rotation listener made when the sensors are seeded, the one
 * the compass screen registers, and the screen's progress listener.
 */
object CompassState {
    var compassListener: RotationSensorListener? = null
    var sensorListener: RotationSensorListener? = null
    var listener: ProgressListener? = null
}
