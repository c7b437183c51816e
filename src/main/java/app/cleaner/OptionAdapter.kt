/*
 * Binds each OptionModel in dataSet to an icon-and-text row. onCreateViewHolder wraps an inflated
 * IconTextBinding in an OptionViewHolder that also holds the fragment, and onBindViewHolder fills
 * that row from the option at the same position. Every row receives the shared MainViewModel and a
 * click listener built from its holder and option.
 */
package app.cleaner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import model.CleanCategory
import app.theme.OptionModel
import app.ui.binding.IconTextBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class OptionAdapter(
    val dataSet: ArrayList<OptionModel>,
    val mainViewModel: MainViewModel,
    val optionCallback: CleanerFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates OptionViewHolder instances.
        val viewHolder = holder as OptionViewHolder
        val item = dataSet[i]
        val binding = viewHolder.binding ;
        binding.setViewModel(mainViewModel)
        binding.icon.run {
            setImageResource(
                when(item.sort){
                    CleanCategory.DUPLICATES -> R.drawable.ic_photo_library_24
                    CleanCategory.ALL -> R.drawable.ic_large_pile_16
                    CleanCategory.SCREENSHOTS -> R.drawable.ic_screenshot_monitor_16
                })
        }
        binding.subtitle.text = item.name
        // freeSpace carries the megabyte figure from totalSizeMb, formatted through the
        // size_mb_placeholder string.
        binding.title.text = viewHolder.context.getString(R.string.size_mb_placeholder, item.freeSpace)
        binding.container.setOnClickListener(ActionClickListener(5,viewHolder,item))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val binding = IconTextBinding.inflate(LayoutInflater.from(context),parent,false)
        return OptionViewHolder(context,binding,optionCallback)
    }

}
