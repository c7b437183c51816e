/*
 * Click handler for the scan result screen. Action 0 reloads section data, and any other action
 * moves on to the next scan and opens its section. If that path throws any exception, it sets the
 * ALPHA_FIRST_START_APP preference to false and navigates to the home fragment.
 */
package app.scanresult.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.R
import com.zenbeno.app.ui.scan_result.ScanResultFragment
import app.util2.AppUtils

class ScanResultClickListener(
    private val fragment: ScanResultFragment,
    private val action: Int
) : View.OnClickListener {
    public override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.loadSectionData()
            }

            else -> {
                try {
                    // permissionPending lets advanceScan run only on the first click, and later
                    // clicks reopen the current scan's section without advancing.
                    if (!fragment.permissionPending) {
                        fragment.permissionPending = true
                        fragment.mainViewModel.advanceScan()
                    }
                    fragment.mainViewModel.currentScan = fragment.mainViewModel.getCurrentScan()
                    val sec = fragment.mainViewModel.currentScan
                    fragment.openSection(sec?.section)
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
