/*
 * On each change, redraws only the host adapter's sensors calibration row, located by its index in
 * the list given at construction.
 */
package dashboard

import androidx.lifecycle.Observer
import com.zenbeno.app.ui.dashboard.DashboardFragment
import scan.ScanSection

class DashboardListObserver(
    private val host: DashboardFragment,
    private val listItems: List<ScanSection>
) : Observer<Any> {

    override fun onChanged(newList: Any) {
        val finalList = newList as List<ScanSection>
        host.adapter.notifyItemChanged(listItems.indexOf(ScanSection.SENSORS_CALIBRATION))
    }
}
