/*
 * Holds an option row's binding, the context for its label string, the selected order that picks
 * its icon, and the sort sheet callback. create fills all four from the parent and the adapter's
 * values. selected is fixed when the holder is made, so rebinding a recycled holder compares
 * against that same order.
 */
package R

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLinearBinding
import sort.SortOrder

class SortOptionViewHolder(
    val context: Context,
    val binding: ImageLinearBinding,
    val selected: SortOrder,
    val filterCallback: SortFilterCallback,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            callback: SortFilterCallback,
            selected: SortOrder,
        ): SortOptionViewHolder =
            SortOptionViewHolder(
                context = parent.context,
                binding = ImageLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                selected = selected,
                filterCallback = callback,
            )
    }
}
