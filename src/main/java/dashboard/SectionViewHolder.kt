/*
 * Row holder that keeps the header binding and the section listener given by its adapter.
 */
package dashboard

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LottieHeaderBinding

class SectionViewHolder(
    val binding: LottieHeaderBinding,
    val callback: SectionListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TYPE_SECTION = 0
    }
}
