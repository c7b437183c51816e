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

class SensorListAdapter(
    val list: List<SensorModel>,
    val mainViewModel: MainViewModel,
    val sensorAdapterListener: SensorAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates SensorListViewHolder, so this cast holds.
        holder as SensorListViewHolder

        val model = list[position]

        val binding = holder.binding
        binding.viewModel = holder.adapter.mainViewModel

        val caption = binding.captionText
        val value = binding.valueText


        value.text = binding.run {
            // With no else branch, this when must cover every SensorType, so a new type fails
            // compilation here until it is handled.
            when (model.sensorType) {
                SensorType.Accelerometer -> root.context.getString(R.string.accelerometer)
                SensorType.Proximity -> root.context.getString(R.string.proximity_sensor)
                SensorType.Light -> root.context.getString(R.string.ambient_light_sensor)
                SensorType.Barometer -> root.context.getString(R.string.barometer_sensor)
                SensorType.Gyroscope -> root.context.getString(R.string.gyroscope_sensor)
                SensorType.Magnetometer -> root.context.getString(R.string.magnetic_field_sensor)
                SensorType.Rotation -> root.context.getString(R.string.rotation_vector_sensor)
                SensorType.Temperature -> root.context.getString(R.string.temperature_sensor)
            }
        }

        binding.iconView.setImageResource(
            if (model.supported) R.drawable.ic_cal_r
            else R.drawable.ic_cal_no
        )


        // Supported sensors show item_calibrated in err_p; all others show item_nucalibrated in
        // succ_p.
        caption.text = if (model.supported) binding.root.context.getString(R.string.item_calibrated)
        else binding.root.context.getString(R.string.item_nucalibrated)

        caption.setTextColor(
            binding.root.context.getColor(if (model.supported) R.color.err_p else R.color.succ_p)
        )

        // Empty data clears the label, so a recycled row never keeps another sensor's value.
        binding.labelText.text = if (model.data.isNotEmpty())
            binding.root.context.getString(R.string.current_val) + " " + model.data
        else
            ""

        // A fresh listener on each bind, so a click carries this row's current model and not one
        // from an earlier binding.
        binding.rootLayout.setOnClickListener(ActionClickListener(12, holder.adapter, model))

        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ActionItemBinding>(
            holder, R.layout.action_item, parent,
            false
        )
        return SensorListViewHolder(this, binding)
    }
}
