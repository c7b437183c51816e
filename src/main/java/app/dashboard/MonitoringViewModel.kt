/*
 * Holds LiveData for filtered app results and the sort order, which starts at AZ. appManager is
 * lateinit and must be assigned before it is read.
 */
package app.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.monitoring.filter.UsageCollector
import app.sort.model.AppFilter
import app.sort.model.SortOrder
import java.util.ArrayList

class MonitoringViewModel : ViewModel() {
    val results = MutableLiveData<List<AppFilter>>()
    val sortMode = MutableLiveData(SortOrder.AZ)
    lateinit var appManager: UsageCollector

    init {
        ArrayList<Any?>()
    }
}
