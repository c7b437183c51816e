/*
 * Maps a clicked view's integer code to a response on the details screen. Most codes wrap a
 * DetailsAction code and pass it to fragment.runAction. The rest clear the adapter selection, pop
 * the back stack, open the sort or folder filter sheet, or reset view-model state. Each sheet gets
 * a DetailsCallback built on the same fragment, with code 6 for sort and code 9 for folders.
 */
package app.list

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment
import R.FolderFilterSheet
import R.SortFilterSheet
import sort.SortOrder

class DetailsClickListener(private val fragment: FileManagerDetailsFragment, private val type: Int) : View.OnClickListener {
    // The adapter is lateinit; when it is not set yet the action is skipped
    private fun adapterOrNull() = try {
        fragment.adapter
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    override fun onClick(v : View?){
        when (type) {
            // Listener codes do not match action codes. For example, listener 4 runs action 0
            // (delete, then follow-up 8), and listener 6 runs action 4 (delete, then follow-up 9).
            0 -> fragment.runAction(DetailsAction(fragment, 1))
            1 -> fragment.runAction(DetailsAction(fragment, 2))
            2 -> fragment.runAction(DetailsAction(fragment, 6))
            3 -> fragment.runAction(DetailsAction(fragment, 5))
            4 -> fragment.runAction(DetailsAction(fragment, 0))
            5 -> adapterOrNull()?.clearSelection()
            6 -> fragment.runAction(DetailsAction(fragment, 4))
            7 -> fragment.runAction(DetailsAction(fragment, 7))
            8 -> fragment.runAction(DetailsAction(fragment, 3))
            9 -> fragment.findNavController().popBackStack()
            10 -> {
                // sortOrder starts as null, so the sheet shows AZ as the current choice until a
                // sort has been set.
                val currentSort = fragment.viewModel.sortOrder.value ?: SortOrder.AZ
                SortFilterSheet(currentSort, DetailsCallback(fragment, 6)).show(fragment.childFragmentManager, "SortByFragment")
            }
            11 -> {
                // Null means no sort order is applied.
                fragment.viewModel.sortOrder.value = null
                // Re-post the current selection so observers refresh the list
                fragment.viewModel.selectedPaths.value = fragment.viewModel.selectedPaths.value
            }
            12 -> {
                // The folder names are the keys of the groups map. When groups has no value yet,
                // the sheet gets an empty list.
                val allFolders = fragment.viewModel.groups.value?.keys?.toList() ?: emptyList()
                val currentSelected = fragment.viewModel.selectedPaths.value ?: emptyList()
                FolderFilterSheet(allFolders, currentSelected, DetailsCallback(fragment, 9)).show(fragment.childFragmentManager, "SortByFragment")
            }
            // An empty list removes every selected folder path.
            13 -> fragment.viewModel.selectedPaths.value = emptyList()
            else -> {
                // Any other code clears the search text and sets the refreshing flag.
                fragment.viewModel.searchQuery.value = null
                fragment.viewModel.isRefreshing.value = true
            }
        }
    }
}
