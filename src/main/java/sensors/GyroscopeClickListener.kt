/*
 * A click handler whose action is fixed by mode at construction: 0 calls showNextSensor(false) on
 * the fragment, and any other value opens the view model's current sensor page.
 */
package sensors

import android.view.View
import com.zenbeno.app.model.SensorModel
import com.zenbeno.app.ui.sensors.sensors_ui.GyroscopeFragment

class GyroscopeClickListener(val fragment: GyroscopeFragment, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.showNextSensor(false)
            }
            else -> {
                // Open the sensor at the view model's current position
                val viewModel = fragment.sensorsViewModel
                // Throws if position is outside sensorList or the entry is not a SensorModel.
                fragment.navigateToSensorPage(viewModel.sensorList[viewModel.position] as SensorModel)
            }
        }
    }
}
