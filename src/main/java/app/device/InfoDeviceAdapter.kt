/*
 * Shows each key/value pair of the device info list as one row of a RecyclerView.
 * onCreateViewHolder inflates the binding-backed row layout and wraps it in an
 * InfoDeviceViewHolder. onBindViewHolder casts the holder back, fills both text views, and picks a
 * left icon and a title color from the key. The shared MainViewModel is set on every row binding.
 */
package app.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBaseBinding
import app.viewmodel2.MainViewModel

class InfoDeviceAdapter(
    dataSet: ArrayList<Pair<String, String>>,
    mainViewModel: MainViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposes the constructor's ArrayList as a read-only List, so the adapter holds that same list
     * object.
     */
    val dataSet: List<Pair<String, String>> = dataSet
    val mainViewModel: MainViewModel = mainViewModel

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast succeeds because onCreateViewHolder always returns an InfoDeviceViewHolder; any
        // other holder type would throw ClassCastException.
        val viewHolder = holder as InfoDeviceViewHolder
        val item = dataSet[position]

        val key = item.first
        val binding = viewHolder.binding

        binding.setViewModel(mainViewModel)
        // The key goes in the subtitle and the value in the title, so ("RAM", "4 GB") shows "4 GB"
        // as the title.
        binding.subtitleView.text = item.first
        binding.titleView.text = item.second

        // Keys are matched exactly and case-sensitively. Any other key has its icon cleared here.
        when (key) {
            "CPU" -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(2131231395, 0, 0, 0)
            "RAM" -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(2131231398, 0, 0, 0)
            "Brand" -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(2131231394, 0, 0, 0)
            "Model" -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(2131231396, 0, 0, 0)
            "Resolution" -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(2131231399, 0, 0, 0)
            "Android version" -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(2131231397, 0, 0, 0)
            else -> binding.subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        val titleView = binding.titleView
        // Health and Status values get one color and every other key gets the other, set on each
        // bind so a recycled row never keeps its previous color.
        val color = if (key == "Health" || key == "Status")
            2131099758 else 2131099755
        titleView.setTextColor(titleView.resources.getColor(color))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<TitleSubtitleBaseBinding>(
            inflater,
            2131558578,
            parent,
            false
        )
        return InfoDeviceViewHolder(binding)
    }
}
