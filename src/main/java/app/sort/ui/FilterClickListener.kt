/*
 * Handles taps on the rows of the filter and sort sheets and on navigation targets, with an
 * integer type choosing the action. The secondary constructors fix what extra holds: a Bundle for
 * navigation, or the tapped view holder, whose callback gives back the owning sheet. The toggle
 * types replace one items entry and refresh the adapter. The sort types build a new adapter around
 * the tapped order, because the selected order is passed only through the adapter's constructor.
 */
package app.sort.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import R.FolderFilterSheet
import R.FolderViewHolder
import R.SortFilterSheet
import R.SortAdapter as SortOptionAdapter
import R.SortOptionViewHolder

/**
 * Click handler shared by several lists; [type] selects the action.
 * Type 4 navigates to the destination [position] with the bundle in [extra].
 */
class FilterClickListener private constructor(
    val type: Int,
    val position: Int,
    val extra: Any?
) : View.OnClickListener {

    /**
     * In the navigation form, position carries the destination id that is passed to navigate.
     */
    constructor(position: Int, data: Bundle) : this(4, position, data)

    /**
     * In the row form, type must be 0 to 3. Any other value takes the else branch, which casts
     * extra to Bundle and would fail on a view holder.
     */
    constructor(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        type: Int
    ) : this(type, position, viewHolder)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val filterDialogFragment =
                    (extra as FilterViewHolder).callback as FilterDialogFragment
                val filter = filterDialogFragment.items[position]
                // A Pair is immutable, so the flipped flag needs a new Pair stored back into
                // items. Because items is also the adapter's dataSet, the refresh shows the
                // change.
                val value =
                    Pair(filter.first, !filterDialogFragment.items[position].second)
                filterDialogFragment.items[position] = value
                filterDialogFragment.adapter.notifyDataSetChanged()
            }

            1 -> {
                val sortDialogFragment = (extra as SortViewHolder).callback as SortDialogFragment
                val sort = sortDialogFragment.items[position]
                // The tapped order becomes the new adapter's selected value. Swapping this adapter
                // into the RecyclerView rebinds every row, so the tapped row gets the filled mark
                // and the old row loses it.
                sortDialogFragment.adapter = SortAdapter(
                    sortDialogFragment.items,
                    sortDialogFragment,
                    sort.first,
                    sortDialogFragment.mainViewModel
                )
                sortDialogFragment.binding.recyclerView.adapter = sortDialogFragment.adapter
            }

            2 -> {
                val filterDialogFragment =
                    (extra as FolderViewHolder).filterCallback as FolderFilterSheet
                val filter = filterDialogFragment.items[position]
                // This is the same toggle as type 0, applied to the FolderFilterSheet's items.
                val value =
                    Pair(filter.first, !filterDialogFragment.items[position].second)
                filterDialogFragment.items[position] = value
                filterDialogFragment.adapter.notifyDataSetChanged()
            }

            3 -> {
                val sortDialogFragment =
                    (extra as SortOptionViewHolder).filterCallback as SortFilterSheet
                // This is the same rebuild as type 1, but SortOptionAdapter is built without a
                // view model.
                val sort = sortDialogFragment.items[position]
                sortDialogFragment.adapter = SortOptionAdapter(
                    sortDialogFragment.items,
                    sortDialogFragment,
                    sort.first,
                )
                sortDialogFragment.binding.recyclerView.adapter = sortDialogFragment.adapter
            }

            else -> {
                val bundle = extra as Bundle
                Navigation.findNavController(v).navigate(position, bundle)
            }
        }
    }
}
