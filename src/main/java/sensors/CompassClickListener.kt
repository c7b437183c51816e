/*
 * A click handler whose action is fixed by mode at construction: 0 calls advance(false) on the
 * fragment, and any other value opens the view model's current sensor.
 */
package sensors

import android.view.View
import com.zenbeno.app.model.SensorModel
import com.zenbeno.app.ui.sensors.sensors_ui.CompassFragment

class CompassClickListener(val fragment: CompassFragment, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.advance(false)
            }
            else -> {
                // Open the sensor at the view model's current position
                val viewModel = fragment.sensorsViewModel
                // Throws if position is outside sensorList or the entry is not a SensorModel.
                fragment.navigateToSensor(viewModel.sensorList[viewModel.position] as SensorModel)
            }
        }
    }
}
