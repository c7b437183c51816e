package com.zenbeno.app

import android.Manifest
import android.bluetooth.BluetoothManager
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's side of the battery and Bluetooth screens: what a phone has and Robolectric leaves unset,
 * the display's screen-off timeout, the app's install-time Bluetooth permission and a Bluetooth
 * adapter that is on. Paired devices are a test's input.
 */
fun setUpDisplayAndBluetooth() {
    val app = RuntimeEnvironment.getApplication()
    Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000)
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH)
    app.getSystemService(BluetoothManager::class.java).adapter?.let { shadowOf(it).setEnabled(true) }
}
