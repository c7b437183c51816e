/*
 * Holds the grouped images shown per tab, the current sort category (starting at ALL) and a
 * selected index. Sorting is launched on the Default dispatcher in viewModelScope. Removing an
 * image stores copied lists, so observers receive a new value.
 */
package duplicate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.FileItem
import model.CleanCategory

class DuplicateViewModel : ViewModel() {

    private val imagesLiveData = MutableLiveData<List<List<FileItem>>>()
    val imagesView: MutableLiveData<List<List<FileItem>>> = imagesLiveData

    val sortLiveData = MutableLiveData(CleanCategory.ALL)
    var selectedIndex: Int = 0

    fun sortImages(allImages: ArrayList<FileItem>, sort: CleanCategory) {
        viewModelScope.launch(
            Dispatchers.Default,
            block = SortImagesTask(sort, allImages, this, null)
        )
    }

    fun removeImage(tabIndex: Int, file: FileItem) {
        val currentList = imagesLiveData.value!!.toMutableList()
        val targetGroup = currentList[tabIndex].toMutableList()
        
        // Nothing is published when the file is absent from that group.
        if (!targetGroup.contains(file)) return
            
        targetGroup.remove(file)
        currentList[tabIndex] = targetGroup
        imagesLiveData.value = currentList
    }
}
