/*
 * Renders two row kinds chosen by the Pair flag: header rows through SortHeaderViewHolder and
 * option rows through SortOptionViewHolder. Both branches turn a SortOrder into a string resource
 * with a when that has no else branch, so each branch must cover every SortOrder value. Option
 * rows compare their order with the holder's selected to pick the icon, and they wire a
 * FilterClickListener with mode 3 and their position.
 */
package R

import com.zenbeno.app.R
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sort.ui.FilterClickListener
import sort.SortOrder

/**
 * Shows sort groups, each a header row followed by its option rows. In this list the Pair
 * flag marks headers, not the current choice; the choice comes from selected.
 */
class SortAdapter(
    val dataSet: List<Pair<SortOrder, Boolean>>,
    val filterCallback: SortFilterCallback,
    val selected: SortOrder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = dataSet.size

    // Headers are flagged with select = true and use view type 0; options use 1.
    override fun getItemViewType(position: Int): Int =
        if (!dataSet[position].second) {
            1
        } else {
            0
        }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The branch is picked by the same rule that onCreateViewHolder used, so each cast below
        // matches the holder that was actually created.
        when (getItemViewType(position)) {
            0 -> {
                viewHolder as SortHeaderViewHolder

                val item = dataSet[position]

                val b = viewHolder.binding
                b.title.setText(
                    viewHolder.context.getString(
                        when (item.first) {
                            SortOrder.TITLE_TIME -> R.string.file_time
                            SortOrder.TIME_MAX -> R.string.sort_order_time_max
                            SortOrder.TIME_MIN -> R.string.sort_order_time_min

                            SortOrder.TITLE_SIZE -> R.string.file_size
                            SortOrder.SIZE_MAX -> R.string.sort_order_size_max
                            SortOrder.SIZE_MIN -> R.string.sort_order_size_min

                            SortOrder.TITLE_NAME -> R.string.file_name
                            SortOrder.AZ -> R.string.sort_order_az
                            SortOrder.ZA -> R.string.sort_order_za
                        },
                    ),
                )
            }

            1 -> {
                viewHolder as SortOptionViewHolder

                val item = dataSet[position]

                val b = viewHolder.binding
                b.iconView.setImageResource(
                    if (item.first == viewHolder.selected) {
                        R.drawable.ic_dot_outline_check_circle_24
                    } else {
                        R.drawable.ic_outline_radio_button_unchecked_24
                    },
                )
                b.labelText.setText(
                    viewHolder.context.getString(
                        when (item.first) {
                            SortOrder.TITLE_TIME -> R.string.file_time
                            SortOrder.TIME_MAX -> R.string.sort_order_time_max
                            SortOrder.TIME_MIN -> R.string.sort_order_time_min

                            SortOrder.TITLE_SIZE -> R.string.file_size
                            SortOrder.SIZE_MAX -> R.string.sort_order_size_max
                            SortOrder.SIZE_MIN -> R.string.sort_order_size_min

                            SortOrder.TITLE_NAME -> R.string.file_name
                            SortOrder.AZ -> R.string.sort_order_az
                            SortOrder.ZA -> R.string.sort_order_za
                        },
                    ),
                )
                // The position is fixed into the listener at bind time.
                b.container.setOnClickListener(
                    FilterClickListener(viewHolder, position, 3),
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // Any type other than 1 yields a header, though only 0 and 1 are produced.
            1 -> SortOptionViewHolder.create(parent, filterCallback, selected)

            else -> SortHeaderViewHolder.create(parent, filterCallback)
        }
}
