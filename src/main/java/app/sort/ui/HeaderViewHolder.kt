package app.sort.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardHeaderBinding

class HeaderViewHolder(val context: Context, val binding: CardHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * This is 0, the same value as the other holders' ITEM_TYPE.
         */
        const val ITEM_TYPE = 0
    }
}
