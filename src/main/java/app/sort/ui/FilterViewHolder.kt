/*
 * Holds one filter row's binding and context. It keeps the owning sheet as a FilterCallback, which
 * FilterClickListener type 0 casts back to FilterDialogFragment.
 */
package app.sort.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLinearBinding

class FilterViewHolder(
    val context: Context,
    val binding: ImageLinearBinding,
    filterCallback: FilterDialogFragment
) : RecyclerView.ViewHolder(binding.root) {

    val callback: FilterCallback = filterCallback

    companion object {
        const val ITEM_TYPE = 0
    }
}
