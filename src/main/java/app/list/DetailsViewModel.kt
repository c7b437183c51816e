/*
 * Holds the details screen's state as LiveData that the fragment, click listeners, actions and
 * dialogs read and write. The state covers file lists, files grouped by folder, loading and
 * refreshing flags, sort order, selected folder paths, search text and bar visibility.
 */
package app.list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.FileItem
import sort.SortOrder

class DetailsViewModel(applicationContext: Context) : ViewModel() {
    val files = MutableLiveData<ArrayList<FileItem>>(arrayListOf())
    val selection = MutableLiveData<ArrayList<FileItem>>(arrayListOf())
    val filters = MutableLiveData<ArrayList<FileItem>>(arrayListOf())

    val history = MutableLiveData<ArrayList<FileItem>>(arrayListOf())
    /**
     * Has no initial value, so readers must handle null. Its keys supply the folder list for the
     * folder filter sheet.
     */
    val groups = MutableLiveData<HashMap<String, ArrayList<FileItem>>>()
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    /**
     * Null means no sort is chosen. The sort sheet then shows AZ.
     */
    val sortOrder = MutableLiveData<SortOrder?>(null)

    val selectedPaths = MutableLiveData<List<String>>(emptyList())
    val searchQuery = MutableLiveData<String?>()
    /**
     * Whether the search header (light theme) or the result footer (dark theme) is shown; read by
     * fragment_file_manager_details' binding.
     */
    val barsVisible = MutableLiveData(true)
}
