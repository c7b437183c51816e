package sensors

import android.view.View
import com.zenbeno.app.model.SensorModel
import com.zenbeno.app.ui.sensors.sensors_ui.ProximitySensorFragment

/**
 * Mode 0 calls showNextSensor(false); any other mode opens the detail view for the current
 * position.
 */
class ProximityClickListener(val fragment: ProximitySensorFragment, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.showNextSensor(false)
            }
            else -> {
                // Open the sensor at the view model's current position in the sensor list
                val viewModel = fragment.sensorsViewModel
                // position must be a valid sensorList index and that entry must be a SensorModel,
                // or this throws.
                fragment.navigateToSensorDetail(viewModel.sensorList[viewModel.position] as SensorModel)
            }
        }
    }
}
