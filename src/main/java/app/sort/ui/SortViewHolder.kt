/*
 * Row holder for one sort order. It shows a filled mark when the order equals selected and an
 * outline otherwise, plus the order's label, and a tap builds a new adapter for the sort sheet.
 * The companion also holds the label table that HeaderViewHolder reuses for group titles.
 */
package app.sort.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.sort.model.SortOrder
import app.ui.binding.ImageLinearBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class SortViewHolder(
    val context: Context,
    val binding: ImageLinearBinding,
    val selected: SortOrder,
    val callback: SortCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows the order's label with a filled mark when it is the selected one; a click selects it
     * (FilterClickListener type 1).
     */
    fun bind(item: Pair<SortOrder, Boolean>, mainViewModel: MainViewModel) {
        binding.setViewModel(mainViewModel)
        binding.iconView.setImageResource(
            if (item.first == selected) R.drawable.ic_dot_outline_check_circle_24
            else R.drawable.ic_outline_radio_button_unchecked_24
        )
        binding.labelText.text = context.getString(sortLabel(item.first))
        // layoutPosition is read once at bind time. FilterClickListener uses it as an index into
        // the sheet's items to find the tapped order.
        binding.container.setOnClickListener(FilterClickListener(this, layoutPosition, 1))
    }

    companion object {
        const val ITEM_TYPE = 0

        /**
         * The row layout is inflated without attaching it to parent, because RecyclerView attaches
         * each row itself.
         */
        fun from(parent: ViewGroup, callback: SortCallback, selected: SortOrder): SortViewHolder =
            SortViewHolder(
                parent.context,
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_apps_filter, parent, false),
                selected,
                callback
            )

        /** Label of an apps sort order or of its group title. */
        fun sortLabel(order: SortOrder): Int = when (order) {
            SortOrder.TITLE_NAME -> R.string.apps_sort_name
            SortOrder.AZ -> R.string.apps_sort_az
            SortOrder.ZA -> R.string.apps_sort_za
            SortOrder.TITLE_STORAGE -> R.string.apps_sort_storage
            SortOrder.STORAGE_MAX -> R.string.apps_sort_storage_max
            SortOrder.STORAGE_MIN -> R.string.apps_sort_storage_min
            SortOrder.TITLE_TIME -> R.string.apps_sort_time
            SortOrder.TIME_MAX -> R.string.apps_sort_time_max
            SortOrder.TIME_MIN -> R.string.apps_sort_time_min
        }
    }
}
