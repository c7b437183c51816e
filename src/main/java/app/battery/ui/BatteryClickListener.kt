/*
 * Handles clicks on the battery section's clickable views, choosing an action by the child index
 * fixed when the listener is built. Each action works through the fragment passed in: its
 * navigation controller, its activity, its report items or its report text.
 */
package app.battery.ui

import android.content.Intent
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.proxy.ShellUtils
import com.zenbeno.app.MainActivity
import com.zenbeno.app.ui.info_battery.SectionBatteryFragment

class BatteryClickListener(@JvmField val callback: SectionBatteryFragment, @JvmField val childIndex: Int)
        : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (childIndex) {
            0 -> {
                // Back pops only when the previous back stack entry is the device info screen and
                // the pop succeeds. In every other case, including when there is no previous
                // entry, the activity navigates home.
                val destination = callback.findNavController().previousBackStackEntry?.destination
                if (destination == null || destination.id != com.zenbeno.app.R.id.infoDeviceFragment ||
                    !callback.findNavController().popBackStack()) {
                    (callback.activity as MainActivity).navigateHome()
                }
            }
            1 -> ShellUtils.shareReport(callback.requireContext(), callback.items)
            2 -> (callback.requireActivity() as MainActivity).copyToClipboard(callback.reportText)
            3 -> (callback.requireActivity() as MainActivity).copyToClipboard(callback.reportText)
            else -> {
                // Any index other than 0 to 3 opens the system power usage summary. If starting it
                // throws, for example because no activity handles the intent, a long toast is
                // shown instead.
                try {
                    callback.startActivity(Intent(Intent.ACTION_POWER_USAGE_SUMMARY))
                } catch (e: Exception) {
                    Toast.makeText(callback.context, "Unavailable", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
