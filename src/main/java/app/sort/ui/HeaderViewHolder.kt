/*
 * Holds a group title row in the sort list and shows the title's label through
 * SortViewHolder.sortLabel, so titles and orders share one label table.
 */
package app.sort.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.sort.model.SortOrder
import app.ui.binding.CardHeaderBinding
import com.zenbeno.app.R

class HeaderViewHolder(val context: Context, val binding: CardHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** Shows the title of one sort group. */
    fun bind(item: Pair<SortOrder, Boolean>) {
        // Only the order is read, not the Boolean. For example, TITLE_STORAGE shows
        // apps_sort_storage.
        binding.title.text = context.getString(SortViewHolder.sortLabel(item.first))
    }

    companion object {
        const val ITEM_TYPE = 0

        /**
         * Inflates the header layout without attaching it, because RecyclerView adds rows itself.
         */
        fun from(parent: ViewGroup, callback: SortCallback): HeaderViewHolder =
            HeaderViewHolder(
                parent.context,
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_apps_filter_header, parent, false)
            )
    }
}
