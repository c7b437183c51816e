/*
 * Shows a fixed list of scan sections, each row inflated from item_onboarding through data binding
 * and bound by handing it its ScanSection.
 */
package app.hilt.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionTitleBinding
import com.zenbeno.app.R
import scan.ScanSection

/**
 * The onboarding list: one row (item_onboarding) per section, with its animation, title and
 * subtitle.
 */
class InfoItemAdapter(private val items: List<ScanSection>) :
    RecyclerView.Adapter<InfoItemAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: SectionTitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Not attached to parent here, since RecyclerView adds the row itself.
        val binding = DataBindingUtil.inflate<SectionTitleBinding>(
            LayoutInflater.from(parent.context), R.layout.item_onboarding, parent, false,
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.setDetailState(items[position])
        // Applies the new section at once, so a recycled row never draws the previous section's
        // values for a frame.
        holder.binding.executePendingBindings()
    }
}
