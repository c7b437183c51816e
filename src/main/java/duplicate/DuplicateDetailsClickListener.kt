package duplicate

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.ui.duplicate.details.DuplicateDetailsFragment

/**
 * Buttons of the duplicate group pager: actionType 0 goes back to the group list; any other
 * value deletes the photo on the current page and removes it from the selected group.
 */
class DuplicateDetailsClickListener(
    private val fragment: DuplicateDetailsFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (actionType == 0) {
            fragment.findNavController().popBackStack()
            return
        }
        // The page the snap helper settled on; nothing is removed before the first page shows.
        val page = fragment.snapHelper.findSnapView(fragment.layoutManager) ?: return
        val position = fragment.layoutManager.getPosition(page)
        val items = fragment.adapter.items
        if (position !in items.indices) return
        fragment.viewModel.removeImage(fragment.viewModel.selectedIndex, items[position])
        fragment.mainViewModel.rateState.value = arrayListOf(items[position]) // MainActivity deletes the file
    }
}
