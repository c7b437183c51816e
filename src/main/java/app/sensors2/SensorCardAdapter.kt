/*
 * Shows each SensorModel in list as a card with its label and a calibration icon.
 * onCreateViewHolder inflates item_result_sensor into a TextImageBinding held by a
 * SensorCardViewHolder. onBindViewHolder sets the MainViewModel on that binding and fills the
 * title and icon from list[position].
 */
package app.sensors2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.theme.ThemeMode
import app.ui.binding.TextImageBinding
import app.viewmodel2.MainViewModel

import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import app.sensors.SensorsViewModel

class SensorCardAdapter(
    val list: ArrayList<SensorModel>,
    val mainViewModel: MainViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder below makes only SensorCardViewHolder
        // instances.
        holder as SensorCardViewHolder

        val model = list[position]

        val binding = holder.binding
        binding.setViewModel(holder.adapter.mainViewModel)

        with(binding) {
            binding.titleText.text = SensorsViewModel.sensorLabel(model, root.context)

        }

        // Calibrated sensors get ic_cal_r when the theme is DARK, and ic_cal for any other theme
        // or a null theme value. Uncalibrated sensors get ic_cal_no.
        binding.iconImage.setImageResource(
            if (model.calibrated) holder.adapter.mainViewModel.themeMode.value?.let {
                when (it) {
                    ThemeMode.DARK -> R.drawable.ic_cal_r
                    else -> R.drawable.ic_cal
                }
            } ?: R.drawable.ic_cal else R.drawable.ic_cal_no
        )

        // Applies the bindings now rather than on the next frame, so a recycled card never briefly
        // shows old data.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<TextImageBinding>(
            holder, R.layout.item_result_sensor, parent,
            false
        )
        return SensorCardViewHolder(this, binding)
    }
}
