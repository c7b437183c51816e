package app.list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sort.SortOrder

class DetailsViewModel(applicationContext: Context) : ViewModel() {
    val files = MutableLiveData<ArrayList<String>>(arrayListOf())
    val selection = MutableLiveData<ArrayList<String>>(arrayListOf())
    val filters = MutableLiveData<ArrayList<String>>(arrayListOf())

    val history = MutableLiveData<ArrayList<String>>(arrayListOf())
    val groups = MutableLiveData<HashMap<String, List<String>>>()
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    /**
     * Null means no sort chosen; the sort sheet then shows AZ.
     */
    val sortOrder = MutableLiveData<SortOrder?>(null)

    /**
     * An empty list is what the folder reset writes.
     */
    val selectedPaths = MutableLiveData<List<String>>(emptyList())
    /**
     * Starts unset and becomes null when cleared on refresh.
     */
    val searchQuery = MutableLiveData<String?>()
}
