/*
 * Binds the folder sheet's name-and-checked pairs into rows. Each row shows a filled check icon
 * when its flag is true and a hollow radio icon otherwise. Its container gets a
 * FilterClickListener built from the holder, its position and mode 2. Holders come from
 * FolderViewHolder.create with the sheet as their callback.
 */
package R

import com.zenbeno.app.R
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sort.ui.FilterClickListener

class FolderAdapter(
    dataSet: ArrayList<Pair<String, Boolean>>,
    val filterCallback: FolderFilterSheet,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same list object the sheet passes in, not a copy, so edits the sheet makes to
     * its items show here once the adapter is notified.
     */
    val folders: List<Pair<String, Boolean>> = dataSet

    override fun getItemCount(): Int = folders.size

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only ever makes FolderViewHolder instances.
        viewHolder as FolderViewHolder

        val item = folders[position]

        val b = viewHolder.binding
        b.iconView.setImageResource(
            if (item.second) {
                R.drawable.ic_outline_check_circle_24
            } else {
                R.drawable.ic_outline_radio_button_unchecked_24
            },
        )
        b.labelText.setText(item.first)
        b.container.setOnClickListener(
            FilterClickListener(viewHolder, position, 2),
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = FolderViewHolder.create(parent, filterCallback)
}
