/*
 * Performs one of two actions for the fragment. Action 0 creates a UsageCollector, stores it as
 * appManager and collects the installed apps, which ScanResultCountsLoader later reads. Any other
 * action skips scans and opens the current scan's section. If that second path fails, it sets
 * ALPHA_FIRST_START_APP to false and returns to the home fragment.
 */
package app.scanresult.ui

import android.content.Context
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.R
import com.zenbeno.app.ui.scan_result.ScanResultFragment
import app.monitoring.filter.UsageCollector
import app.util2.AppUtils

class ScanResultLoader(
    private val fragment: ScanResultFragment,
    private val action: Int
) {
    fun load() {
        when (action) {
            0 -> {
                val context: Context = fragment.requireContext()
                fragment.appManager = UsageCollector(context, fragment)
                fragment.appManager.collectInstalledApps()
            }

            else -> {
                try {
                    // Both branches call skipScans, and the only difference is that the first call
                    // also sets skipPending.
                    if (!fragment.skipPending) {
                        fragment.skipPending = true
                        fragment.mainViewModel.skipScans()
                    } else {
                        fragment.mainViewModel.skipScans()
                    }
                    fragment.mainViewModel.currentScan = fragment.mainViewModel.getCurrentScan()
                    val sec = fragment.mainViewModel.currentScan
                    // sec!! throws a NullPointerException when there is no current scan, and the
                    // catch below turns that into navigation to the home fragment.
                    fragment.openSection(sec!!.section)
                } catch (e: Exception) {
                    val ctx = fragment.context
                    if (ctx != null) {
                        AppUtils.putBooleanPref(ctx, "ALPHA_FIRST_START_APP", false)
                    }
                    fragment.findNavController().navigate(R.id.action_scanResultFragment_to_homeFragment)
                }
            }
        }
    }
}
