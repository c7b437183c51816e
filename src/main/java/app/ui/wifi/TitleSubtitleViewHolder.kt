package app.ui.wifi

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBinding

/**
 * Custom view holder
 */
class TitleSubtitleViewHolder(val binding: TitleSubtitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Equals RecyclerView's default view type 0, since the adapter never overrides
     * getItemViewType.
     */
    companion object {
        /**
         * Value for the view type of this viewholder
         */
        const val VIEW_TYPE = 0
    }
}
