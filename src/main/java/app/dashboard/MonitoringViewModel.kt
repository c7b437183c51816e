package app.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.monitoring.filter.UsageCollector
import app.sorting.SortOrder
import java.util.ArrayList

class MonitoringViewModel : ViewModel() {
    val results = MutableLiveData<Any?>()
    /**
     * Sorting starts as AZ until it is changed.
     */
    val sortMode = MutableLiveData(SortOrder.AZ)
    /**
     * This must be assigned before it is read, otherwise UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var appManager: UsageCollector

    init {
        ArrayList<Any?>()
    }
}
