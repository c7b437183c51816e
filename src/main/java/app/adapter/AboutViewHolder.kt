/*
 * Holds the inflated card binding, its Context and the listener that ActionClickListener action 0
 * calls.
 */
package app.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchingFunction
import app.ui.binding.AbstractCardBinding

class AboutViewHolder(
    val context: Context,
    val aboutListener: DispatchingFunction,
    val binding: AbstractCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Value of the holder's view type constant.
         */
        val VIEW_TYPE: Int = 0
    }
}
