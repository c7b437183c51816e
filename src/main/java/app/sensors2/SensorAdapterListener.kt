package app.sensors2

import com.zenbeno.app.model.SensorModel

/**
 * Host of the sensor list: opens the test screen of the clicked sensor.
 */
interface SensorAdapterListener {
    fun navigateToSensor(sensor: SensorModel)
}
