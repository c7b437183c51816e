/*
 * Lists one row for each JunkCategory key in the map, showing a label, an icon and a total size.
 * The total is the sum of that category's file sizes; when a category is empty and sizes is
 * provided, some categories take a figure from sizes instead. Rows that have files get an
 * ActionClickListener carrying 8, the adapter and the category. Empty rows are made unclickable.
 */
package app.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.files2.JunkCategory
import app.model.FileItem
import app.tint.AppUtils
import app.ui.binding.ThemeItemBinding
import app.ui.junk.JunkCallback
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import java.util.HashMap

class JunkAdapter(
    private val items: HashMap<JunkCategory, List<FileItem>>,
    val mainViewModel: MainViewModel,
    val sizes: Triple<Long, Long, Long>?,
    val itemClick: JunkCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThemeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JunkViewHolder(this, binding)
    }

    override fun getItemCount(): Int {
        return items.keys.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as JunkViewHolder
        // Rows follow the HashMap's key iteration order, which is unspecified. A fresh key list is
        // built on each bind, and position picks a key by index.
        val title = items.keys.toList()[position]
        val fileItems = items.getOrDefault(title, listOf())
        holder.apply {
            binding.apply {
                viewModel = mainViewModel
                val sumItems = fileItems.sumOf { item -> item.size }
                // Example: an empty TEMPORARY category with sizes (5000000, 3000000, 2000000)
                // shows 3000000, the second value. An empty LOGS or EMPTY_FOLDERS category, or any
                // empty category when sizes is null, shows sumItems, which is 0.
                var sumSize: Long = if (fileItems.isEmpty()) {
                    sizes?.let{ data ->
                        val result = when (title) {
                            JunkCategory.TEMPORARY -> data.second
                            JunkCategory.OBSOLETE -> data.first
                            JunkCategory.USAGE -> data.third
                            else -> sumItems
                        }
                        result
                    }?: sumItems
                } else {
                    sumItems
                }

                // Categories not named here get an empty label.
                val formatTitle: String = when (title) {
                    JunkCategory.LOGS -> "Logs"
                    JunkCategory.OBSOLETE -> "APK"
                    JunkCategory.USAGE -> "Usage"
                    JunkCategory.TEMPORARY -> "Temp"
                    JunkCategory.EMPTY_FOLDERS -> "Empty folders"
                    else -> ""
                }

                titleView.text = formatTitle

                leftIcon.setImageResource(
                    when (title) {
                        JunkCategory.OBSOLETE -> R.drawable.ic_compromised
                        JunkCategory.EMPTY_FOLDERS -> R.drawable.ic_folder_structure
                        else -> { R.drawable.ic_settings
                        }
                    }
                )
                valueView.text = AppUtils.formatSize(sumSize)

                // setOnClickListener(null) leaves a recycled row clickable, so isClickable is
                // turned off as well. A later bind that has files sets a listener again, and that
                // makes the row clickable once more.
                if (fileItems.isNotEmpty()) {
                    container.setOnClickListener(ActionClickListener(8, holder.adapter, title))
                } else {
                    container.setOnClickListener(null)
                    container.isClickable = false
                }
            }.executePendingBindings()
        }

    }
}
