/*
 * Lists SensorModel items as clickable rows showing a label, calibration icon, status caption and
 * current value. onCreateViewHolder inflates item_sensor into an ActionItemBinding held by a
 * SensorListViewHolder. onBindViewHolder fills these views from list[position] and attaches an
 * ActionClickListener carrying the adapter and model.
 */
package app.sensors2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ActionClickListener
import app.ui.binding.ActionItemBinding
import app.viewmodel2.MainViewModel

import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import app.sensors.SensorsViewModel

class SensorListAdapter(
    val list: List<SensorModel>,
    val mainViewModel: MainViewModel,
    val sensorAdapterListener: SensorAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SensorListViewHolder

        val model = list[position]

        val binding = holder.binding
        binding.setViewModel(holder.adapter.mainViewModel)

        val caption = binding.captionText
        val value = binding.valueText


        value.text = SensorsViewModel.sensorLabel(model, binding.root.context)

        // Unlike the card adapter, this icon ignores the theme: calibrated sensors always get
        // ic_cal_r.
        binding.iconView.setImageResource(
            if (model.calibrated) R.drawable.ic_cal_r
            else R.drawable.ic_cal_no
        )


        // Calibrated sensors show item_calibrated in succ_p; all others show item_nucalibrated in
        // err_p.
        caption.text = if (model.calibrated) binding.root.context.getString(R.string.item_calibrated)
        else binding.root.context.getString(R.string.item_nucalibrated)

        caption.setTextColor(
            binding.root.context.getColor(if (model.calibrated) R.color.succ_p else R.color.err_p)
        )

        // For data "12.5" the label reads the current_val string, a space, then 12.5. Empty data
        // clears the label so a recycled row drops its old value.
        binding.labelText.text = if (model.data.isNotEmpty())
            binding.root.context.getString(R.string.current_val) + " " + model.data
        else
            ""

        // A new listener is set on every bind, replacing the one from the row's previous model.
        binding.rootLayout.setOnClickListener(ActionClickListener(12, holder.adapter, model))

        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ActionItemBinding>(
            holder, R.layout.item_sensor, parent,
            false
        )
        return SensorListViewHolder(this, binding)
    }
}
