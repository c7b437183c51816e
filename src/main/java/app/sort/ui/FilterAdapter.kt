/*
 * Renders each filter of the filter sheet as a row with a checkbox that matches the theme and a
 * localized label. The dataSet list is the same list as the sheet's items, so FilterClickListener
 * type 0 toggles an entry in place, and the sheet's notifyDataSetChanged then rebinds every row
 * through onBindViewHolder.
 */
package app.sort.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sort.model.AppFilter
import app.theme.ThemeMode
import app.ui.binding.ImageLinearBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class FilterAdapter(
    val dataSet: ArrayList<Pair<AppFilter, Boolean>>,
    val filterCallback: FilterDialogFragment,
    val mainViewModel: MainViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only FilterViewHolder, so this cast holds for every row.
        val holder = viewHolder as FilterViewHolder

        val value = dataSet[position]
        val binding = holder.binding

        binding.setViewModel(mainViewModel)

        // The checked flag picks which pair of drawables is used. Only ThemeMode.DARK picks the
        // dark drawable; any other theme value, or null, falls through to the light one.
        binding.iconView.setImageResource(
            if (value.second) {
                when (mainViewModel.themeMode.value) {
                    ThemeMode.DARK -> R.drawable.ic_checkbox_checked_dark
                    else -> R.drawable.ic_checkbox_checked_light
                }
            } else {
                when (mainViewModel.themeMode.value) {
                    ThemeMode.DARK -> R.drawable.ic_checkbox_unchecked_dark
                    else -> R.drawable.ic_checkbox_unchecked_light
                }
            }
        )

        // This when is an expression covering every AppFilter, so a new enum entry needs a label
        // here before the code compiles.
        binding.labelText.text = holder.context.getString(
            when (value.first) {
                AppFilter.CAMERA -> R.string.filter_camera
                AppFilter.MICROPHONE -> R.string.filter_microphone
                AppFilter.LOCATION -> R.string.filter_location
                AppFilter.BLUETOOTH -> R.string.filter_bluetooth
                AppFilter.MEDIA -> R.string.filter_media
                AppFilter.STORAGE -> R.string.filter_storage
                AppFilter.CALL_LOGS -> R.string.filter_call_logs
                AppFilter.CONTACTS -> R.string.filter_contacts
            }
        )

        // The listener captures the position at bind time. After a toggle, the full rebind
        // installs fresh listeners. For example, tapping a row that holds (LOCATION, false) stores
        // (LOCATION, true) and redraws the row as checked.
        binding.container.setOnClickListener(FilterClickListener(holder, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(
            parent.context,
            binding,
            filterCallback
        )
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }
}
