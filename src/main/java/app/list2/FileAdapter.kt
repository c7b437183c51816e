/*
 * Binds each FileItem to an item_junk_result row held by FileViewHolder. The row shows only the
 * item's name, and the shared MainViewModel is set as the binding variable. The row count and
 * contents come from the list at bind time, so later edits to it appear only after the adapter is
 * notified.
 */
package app.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.FileItem
import app.ui.binding.LinearTitleBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import java.util.ArrayList

class FileAdapter(private val items: ArrayList<FileItem>,private val mainViewModel: MainViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<LinearTitleBinding>(mInflater, R.layout.item_junk_result, parent, false)
        return FileViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates FileViewHolder, so this cast matches.
        holder as FileViewHolder
        val currentItem = items[position]
        holder.binding.apply {
            viewModel = mainViewModel

            title.text = currentItem.name

        }.executePendingBindings()
    }
}
