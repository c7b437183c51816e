/*
 * Shows a fixed list of Bluetooth device records as ItemTextBinding rows held by
 * BluetoothInfoFormatter. Each bind fills name, address, last-seen text, a type label and a paired
 * badge, then attaches the view model and a click listener on the icon.
 */
package app.ui.observers

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.R
import app.adapter.ActionClickListener
import app.bluetooth.BluetoothDeviceInfo
import app.ui.binding.ItemTextBinding
import app.viewmodel2.MainViewModel

class DeviceAdapter(
    private val devices: List<BluetoothDeviceInfo>,
    private val viewModel: MainViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every row uses this holder type, so viewType is ignored and the cast in onBindViewHolder
        // holds.
        return BluetoothInfoFormatter(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = devices[position]
        (holder as BluetoothInfoFormatter).apply {
            // Bind data to the holder
            binding.apply {
                setViewModel(this@DeviceAdapter.viewModel)
                value.text = device.name
                subtitle.text = device.address
                label.text = BluetoothInfoFormatter.formatLastSeen(device.lastSeen)
                // Platform device-type constants map to labels; any other value gets the else
                // text.
                caption.text = when(device.type) {
                    BluetoothDevice.DEVICE_TYPE_CLASSIC -> "Classic Bluetooth Device"
                    BluetoothDevice.DEVICE_TYPE_DUAL -> "Dual Mode - BR/EDR/LE"
                    BluetoothDevice.DEVICE_TYPE_LE -> "Bluetooth LE Device"
                    BluetoothDevice.DEVICE_TYPE_UNKNOWN -> "Unknown Bluetooth Device Type"
                    else -> "Unsupported Bluetooth Device Type"
                }
                title.apply {
                    val state = device.isPaired
                    // Paired devices get one string and the accent tint, unpaired ones the other
                    // string and the inactive tint.
                    text = if (state) context.getString(2132017378) else context.getString(2132017377)
                    backgroundTintList = context.getColorStateList(
                        if (state) R.color.accent
                        else R.color.inactiveIcon
                    )
                }

                // Set on each bind so a recycled row acts on its current device.
                icon.setOnClickListener(ActionClickListener(2, holder, device))
            }

            // Forces the bound values onto the views now instead of on the next frame.
            binding.executePendingBindings()
        }
    }
}
