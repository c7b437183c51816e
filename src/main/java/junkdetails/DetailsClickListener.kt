package junkdetails

import android.view.View
import androidx.navigation.fragment.findNavController
import app.model.FileItem
import com.zenbeno.app.ui.info_device.junk.details.JunkDetailsFragment

/**
 * Buttons of the junk category screen: 0 back, 1 selects every file of the category, 2 deletes
 * the selection (showScanResults), any other value (the secondary button) goes back as well.
 */
class DetailsClickListener(
    private val fragment: JunkDetailsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            1 -> {
                val files = fragment.mainViewModel.resultState.value?.get(fragment.type) ?: return
                val adapter = fragment.adapter
                adapter.selected.clear()
                @Suppress("UNCHECKED_CAST")
                adapter.selected.addAll(files as Collection<FileItem>)
                adapter.notifyDataSetChanged()
            }
            2 -> fragment.showScanResults()
            else -> fragment.findNavController().popBackStack()
        }
    }
}
