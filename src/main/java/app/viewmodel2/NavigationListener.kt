/*
 * On every navigation change, stores the destination's label and its section key in the view
 * model. The key falls back to UNKNOWN when the label maps to no section, and both values are
 * cleared on any exception.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.zenbeno.app.MainActivity

class NavigationListener(
    val owner: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val mainActivity = owner
        MainActivity.instanceCount

        try {
            // A destination without a label is stored as the text "null", since toString on a null
            // label yields that.
            mainActivity.viewModel.screenLabel.setValue(destination.label.toString())
            val sectionKey = MainActivity.sectionFromName(destination.label.toString())
            var sectionLabel: String
            if (sectionKey == null) {
                sectionLabel = "UNKNOWN"
            } else {
                sectionLabel = sectionKey.toString()
            }
            mainActivity.viewModel.screenKey.setValue(sectionLabel)
            if (!mainActivity.viewModel.isAdShown) {
                return
            }
            mainActivity.sectionIds.contains(destination.id)
            return
        }
        catch (e: Exception) {
            mainActivity.viewModel.screenLabel.setValue(null)
            mainActivity.viewModel.screenKey.setValue(null)
            e.printStackTrace()
            return
        }
    }
}
