package app.sort.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.sort.model.SortOrder
import app.ui.binding.ImageLinearBinding

/**
 * selected is fixed for each holder, so moving the selection needs a new adapter and new holders.
 */
class SortViewHolder(
    val context: Context,
    val binding: ImageLinearBinding,
    val selected: SortOrder,
    val callback: SortCallback
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val ITEM_TYPE = 0
    }
}
