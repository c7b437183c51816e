package app.ui.observers

import android.bluetooth.BluetoothClass
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTextBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Row holder of one paired Bluetooth device, with the texts its row and the copied summary use.
 */
class BluetoothInfoFormatter(val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /** Name of a major device class (BluetoothClass.Device.Major). */
        fun format(deviceClass: Int): String = when (deviceClass) {
            BluetoothClass.Device.Major.AUDIO_VIDEO -> "Audio/Video"
            BluetoothClass.Device.Major.COMPUTER -> "Computer"
            BluetoothClass.Device.Major.HEALTH -> "Health"
            BluetoothClass.Device.Major.IMAGING -> "Imaging"
            BluetoothClass.Device.Major.MISC -> "Miscellaneous"
            BluetoothClass.Device.Major.NETWORKING -> "Networking"
            BluetoothClass.Device.Major.PERIPHERAL -> "Peripheral"
            BluetoothClass.Device.Major.PHONE -> "Phone"
            BluetoothClass.Device.Major.TOY -> "Toy"
            BluetoothClass.Device.Major.WEARABLE -> "Wearable"
            else -> "Uncategorized"
        }

        /** Date and time of [ms], e.g. "05.03.2024 14:07". */
        fun formatLastSeen(ms: Long): String =
            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(ms))
    }
}
