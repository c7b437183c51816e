package app.bluetooth

import android.bluetooth.BluetoothClass

/**
 * One Bluetooth device as listed on the Bluetooth screen: its name and address, platform device
 * type, major device class, whether it is paired, and when it was read.
 */
data class BluetoothDeviceInfo(
    val name: String?,
    val address: String?,
    val type: Int,
    val deviceClass: Int,
    val isPaired: Boolean,
    val bluetoothClass: BluetoothClass? = null,
    val lastSeen: Long = System.currentTimeMillis()
)
