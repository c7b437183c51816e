package app.ui.bridge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.FileItem

/**
 * Result of a photo clean, shared between the duplicate screen that cleans and the success screen:
 * the freed size in MB and the groups of removed files.
 */
class CleanSuccessViewModel : ViewModel() {
    val totalSize = MutableLiveData<Double>()
    val items = MutableLiveData<List<List<FileItem>>>()

    /** The freed size as the success screen observes it (the same LiveData as totalSize). */
    val percentile: MutableLiveData<Double> = totalSize

    /** The removed groups as the success screen observes them (the same LiveData as items). */
    val status: MutableLiveData<List<List<FileItem>>> = items
}
