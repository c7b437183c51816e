/*
 * Holds a header row's CardHeaderBinding and the context used to look up its title string. create
 * accepts a callback but does not keep it. It inflates the layout against the parent without
 * attaching it.
 */
package R

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardHeaderBinding

class SortHeaderViewHolder(
    val context: Context,
    val binding: CardHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            callback: SortFilterCallback,
        ): SortHeaderViewHolder =
            SortHeaderViewHolder(
                context = parent.context,
                binding = CardHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
    }
}
