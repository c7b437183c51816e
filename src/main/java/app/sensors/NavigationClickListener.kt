/*
 * Handles clicks on the all-sensors screen, choosing its behaviour by the mode given at
 * construction. Mode 0 acts as back: it returns to the previous screen only when that screen has
 * one particular destination id, and otherwise asks MainActivity to go home. Any other mode
 * restarts the walkthrough in the shared SensorsViewModel and opens the first sensor.
 */
package app.sensors

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.MainActivity
import com.zenbeno.app.ui.sensors.AllSensorsFragment

class NavigationClickListener(
    val fragment: AllSensorsFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Back / navigate-home logic
                val previousBackStackEntry = fragment.findNavController().previousBackStackEntry
                if (previousBackStackEntry != null) {
                    val destination = previousBackStackEntry.destination
                    // This falls through to navigateHome when there is no previous entry, when the
                    // id differs, or when popBackStack returns false.
                    if (destination != null &&
                        destination.id == 2131362266 &&
                        fragment.findNavController().popBackStack()
                    ) {
                        return
                    }
                }
                val activity = fragment.activity as MainActivity
                activity.navigateHome()
            }
            else -> {
                // Navigate to first sensor
                val viewModel = fragment.sensorsViewModel
                viewModel.position = 0
                // sensorList is the copy that runSensorTest searches. The !! throws if no load has
                // posted yet, and first() throws on an empty list.
                viewModel.sensorList = viewModel._sensors.value!!
                val first = fragment.sensorsViewModel.sensorList.first()
                fragment.navigateToSensor(first)
            }
        }
    }
}
