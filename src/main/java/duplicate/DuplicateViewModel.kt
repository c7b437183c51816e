package duplicate

import C3.C_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e3.s_2
import files.FileItem
import model.CleanCategory

class DuplicateViewModel : ViewModel() {

    private val imagesLiveData = MutableLiveData<List<List<FileItem>>>()
    val imagesView: MutableLiveData<List<List<FileItem>>> = imagesLiveData

    val sortLiveData = MutableLiveData(CleanCategory.ALL)
    var selectedIndex: Int = 0

    fun sortImages(allImages: ArrayList<FileItem>, sort: CleanCategory) {
        C_2.p(
            viewModelScope,
            J3.d.a,
            null,
            SortImagesTask(sort, allImages, this, null),
            2
        )
    }

    fun removeImage(tabIndex: Int, file: FileItem) {
        // imagesLiveData must already hold a value and tabIndex must be inside it. Otherwise the
        // !! or the index lookup throws.
        val currentList = s_2.A0(imagesLiveData.value!!)
        val targetGroup = s_2.A0(currentList[tabIndex])
        
        // A file that isn't in the group leaves the LiveData untouched, so observers aren't
        // notified.
        if (!targetGroup.contains(file)) return
            
        targetGroup.remove(file)
        currentList[tabIndex] = targetGroup
        imagesLiveData.value = currentList
    }
}
