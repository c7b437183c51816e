package app.junk

import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.ui.info_device.junk.details.JunkDetailsFragment

/**
 * Follows the junk list of the details screen: the clean button can be used only while at least
 * one file is selected.
 */
class AdapterObserver(val fragment: JunkDetailsFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.binding.primaryButton.isEnabled = fragment.adapter.selected.isNotEmpty()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
