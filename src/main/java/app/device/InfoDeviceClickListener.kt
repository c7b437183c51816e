/*
 * Handles clicks on the device info screen, with the behavior fixed by the type given at
 * construction. Type 0 navigates back: it pops the back stack only when the previous destination
 * has one specific id, and otherwise asks MainActivity to go home. Type 1 shares the fragment's
 * info items under the DARK theme mode and copies them to the clipboard otherwise. Any other type
 * always copies them.
 */
package app.device

import android.view.View
import androidx.navigation.fragment.findNavController
import app.theme.ThemeMode
import app.proxy.ShellUtils
import com.zenbeno.app.MainActivity
import com.zenbeno.app.ui.info_device.InfoDeviceFragment

class InfoDeviceClickListener(
    val fragment: InfoDeviceFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        var shouldPop = false

        when (type) {
            0 -> {
                // Pop back only when the previous screen is the expected destination,
                // otherwise let the activity handle the navigation.
                val prevEntry = fragment.findNavController().previousBackStackEntry
                val prevDest = prevEntry?.destination

                // A missing previous entry leaves shouldPop false, so navigation falls through to
                // navigateHome.
                if (prevDest != null && prevDest.id == 2131362266) {
                    // The result of popBackStack is kept so that a pop that fails still ends in
                    // navigateHome.
                    shouldPop = fragment.findNavController().popBackStack()
                }

                if (!shouldPop) {
                    (fragment.activity as MainActivity).navigateHome()
                }
            }

            1 -> {
                // A null theme value is not DARK, so it leads to the clipboard branch.
                val themeMode = fragment.mainViewModel.themeMode.value
                if (themeMode == ThemeMode.DARK) {
                    val context = fragment.requireContext()
                    val items = fragment.infoItems
                    ShellUtils.shareReport(context, items)
                } else {
                    val context = fragment.requireContext()
                    val items = fragment.infoItems
                    ShellUtils.copyReportToClipboard(context, items)
                }
            }

            else -> {
                val context = fragment.requireContext()
                val items = fragment.infoItems
                ShellUtils.copyReportToClipboard(context, items)
            }
        }
    }
}
