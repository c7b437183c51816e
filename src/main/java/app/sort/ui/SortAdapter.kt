/*
 * Shows a list of sort orders in a RecyclerView. Each pair's Boolean picks a header or a sort-row
 * view type, and that same type drives both holder creation and binding.
 */
package app.sort.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sort.model.SortOrder
import app.viewmodel2.MainViewModel

class SortAdapter(
    val dataSet: List<Pair<SortOrder, Boolean>>,
    val filterCallback: SortCallback,
    val selected: SortOrder,
    val mainViewModel: MainViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    // Entries flagged true are shown as headers (type 0), the rest as sort rows (type 1).
    override fun getItemViewType(position: Int): Int = if (dataSet[position].second) 0 else 1

    /**
     * Any type other than 1 gets a header holder, and only sort rows receive the selected order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> SortViewHolder.from(parent, filterCallback, selected)
            else -> HeaderViewHolder.from(parent, filterCallback)
        }

    /**
     * The casts hold because getItemViewType returns the same type that was used to create the
     * holder for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = when (getItemViewType(position)) {
        1 -> (holder as SortViewHolder).bind(dataSet[position], mainViewModel)
        0 -> (holder as HeaderViewHolder).bind(dataSet[position])
        else -> Unit
    }

    override fun getItemCount(): Int = dataSet.size
}
