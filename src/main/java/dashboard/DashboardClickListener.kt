/*
 * Routes a dashboard click by the action code fixed at construction: 0 starts the system scan, 1
 * hands the about section to the host, and any other code opens the about screen from settings.
 * The system scan path either asks for permission through a dialog owned by the host's child
 * fragment manager or, once the section is enabled, raises the shared progress event and navigates
 * with scan arguments.
 */
package dashboard

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import app.insets.Event
import scan.ScanSection

class DashboardClickListener(
    private val host: DashboardFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { // SYSTEM_SCAN
                val mainActivity = host.requireActivity() as MainActivity
                val systemScan = ScanSection.SYSTEM_SCAN
                
                if (!mainActivity.isSectionEnabled(systemScan)) {
                    // The host keeps the requested section while the permission dialog is shown;
                    // the dialog receives the same section under arg_request_for.
                    host.pendingSection = systemScan
                    val onSkip = PermissionCallback(0)
                    val onAgreed = PermissionCallback(0)
                    
                    val fragment = PermissionRequestFragment()
                    fragment.onSkip = onSkip
                    fragment.onAgreed = onAgreed
                    
                    val bundle = Bundle()
                    bundle.putSerializable("arg_request_for", systemScan)
                    fragment.arguments = bundle
                    
                    fragment.show(host.childFragmentManager, "SortByFragment")
                } else {
                    // Progress is raised before navigating; if navigation throws, the exception is
                    // only printed and no navigation happens.
                    host.mainViewModel.progressState.value = Event(true)
                    val args = Bundle()
                    try {
                        val navController = host.findNavController()
                        args.putString("type", "SYSTEM_SCAN")
                        args.putBoolean("scan", true)
                        navController.navigate(R.id.systemFragment, args)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            1 -> { // ABOUT
                host.onSectionSelected(ScanSection.ABOUT)
            }
            else -> {
                // navigate only while the expected destination is current
                if (host.findNavController().currentDestination?.id == R.id.settingsFragment) {
                    host.findNavController().navigate(R.id.aboutFragment)
                }
            }
        }
    }
}
