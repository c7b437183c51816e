/*
 * RecyclerView adapter that shows each label/value pair as a panel row and uses
 * ScanItemDiffCallback to diff list updates. Each bound row gets the MainViewModel set on its
 * binding, the label as its title and the value as its subtitle. The subtitle color is chosen from
 * the label and can then be overridden by the value.
 */
package app.scanresult.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PanelBaseBinding
import app.viewmodel2.MainViewModel

class ScanResultAdapter(
    private val mainViewModel: MainViewModel
) :
    ListAdapter<Pair<String, String>, RecyclerView.ViewHolder>(ScanItemDiffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: PanelBaseBinding =
            PanelBaseBinding.inflate(layoutInflater, parent, false)
        return ScanItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder: ScanItemViewHolder =
            holder as ScanItemViewHolder
        // Only the final row hides its bottom divider: with 3 items, position 2 gets GONE while
        // positions 0 and 1 stay VISIBLE.
        val isLastItem = position == currentList.size - 1
        val item: Pair<String, String> = getItem(position)
        viewHolder.binding.setViewModel(mainViewModel)
        val tv: TextView = viewHolder.binding.subtitleText
        val t: TextView = viewHolder.binding.titleText
        val title: String = item.first
        val subtitle: String = item.second
        t.text = title
        var res: Resources = tv.resources

        val itemTitle: String = item.first
        // Status and Health rows share one color resource, and every other label gets a different
        // one.
        tv.setTextColor(
            res.getColor( when {
                    (itemTitle == "Status") -> 2131099758
                    (itemTitle == "Health") -> 2131099758
                    else -> 2131099755
                },
            )
        )

        // This runs after the label-based color, so the value takes precedence: a Health row with
        // this subtitle ends up with this third color.
        if (subtitle == "Need to be calibrated") {
            tv.setTextColor(tv.resources.getColor(2131099753))
        }

        tv.text = subtitle

        viewHolder.binding.bottomLine.setVisibility(if (isLastItem) View.GONE else View.VISIBLE)
    }
}
