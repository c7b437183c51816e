/*
 * Drives the Bluetooth info screen from home's tile, using Robolectric's Bluetooth shadows. Paired
 * devices are set on the adapter shadow before launch. The tests cover the list of devices and
 * copying one device's details. They also cover the request to turn on an adapter that is off,
 * with the screen opening on return, the toast on a device without Bluetooth, and an empty list
 * when nearby-devices access is denied.
 */
package com.zenbeno.app

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.observers.BluetoothInfoFormatter
import com.zenbeno.app.ui.bluetooth_info.InfoBluetoothFragment
import com.zenbeno.app.ui.dashboard.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BluetoothTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the adapter's shadow is looked up for the current test's application at each
     * use.
     */
    private val adapter get() = shadowOf(app.getSystemService(BluetoothManager::class.java).adapter)

    /**
     * A bonded classic device; its type is what makes the copy test expect "Classic Bluetooth
     * Device" in the clip.
     */
    private fun paired(address: String, name: String): BluetoothDevice = ShadowBluetoothDevice.newInstance(address).also {
        shadowOf(it).setName(name)
        shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(it).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
    }

    /** Taps home's "Bluetooth info" tile. */
    private fun MainActivity.tapBluetoothTile() {
        val tiles = screen()!!.requireView().findViewById<RecyclerView>(R.id.dashboard_list).also { layOut(it) }
        (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { "Bluetooth info" in texts(it) }.performClick()
        // Several settle passes, as the tile goes through the section progress screen before its
        // target.
        settle(8)
    }

    @Test
    fun theBluetoothScreenListsThePairedDevicesAndTappingOneCopiesItsAddress() {
        grantAccess()
        // Devices are set before launch, so the adapter already reports them when the screen
        // opens.
        adapter.setBondedDevices(setOf(paired("00:11:22:33:44:55", "Headphones"), paired("66:77:88:99:AA:BB", "Watch")))
        val activity = launch(later = true).get()
        activity.tapBluetoothTile()
        val screen = activity.screen() as InfoBluetoothFragment
        val list = screen.binding.recyclerView.also { layOut(it) }
        val shown = texts(list)
        assertTrue(shown.toString(), "Headphones" in shown && "Watch" in shown)
        // the section tiles below the list
        assertTrue("Battery info" in texts(screen.requireView().findViewById(R.id.adFrameLayout)))

        val watch = (0 until list.childCount).map { list.getChildAt(it) }.first { "Watch" in texts(it) }
        (list.getChildViewHolder(watch) as BluetoothInfoFormatter).binding.icon.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The clip holds the device's name, its address and its type.
        assertTrue(clip, "Watch" in clip && "Address: 66:77:88:99:AA:BB" in clip && "Classic Bluetooth Device" in clip)

        screen.binding.toolbarBinding.backButton.performClick()
        settle(1)
        assertTrue(activity.screen() is DashboardFragment)
    }

    @Test
    fun anAdapterThatIsOffIsAskedToTurnOnAndTheScreenOpensOnReturn() {
        grantAccess()
        val controller = launch(later = true)
        val activity = controller.get()
        // The adapter is turned off only after launch, so the tile meets an adapter that is off.
        adapter.setEnabled(false)
        activity.tapBluetoothTile()
        // The tile asks for ACTION_REQUEST_ENABLE for a result and stays on home until the user
        // comes back.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertTrue(activity.screen() is DashboardFragment)

        // the user allows it in the system prompt and comes back
        adapter.setEnabled(true)
        // The pause and resume stand for the return from the system prompt; with the adapter now
        // on, the Bluetooth screen is expected to open.
        controller.pause().resume()
        settle(8)
        assertTrue(activity.screen() is InfoBluetoothFragment)
    }

    @Test
    fun aDeviceWithoutBluetoothGetsTheToast() {
        grantAccess()
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val activity = launch(later = true).get()
        activity.tapBluetoothTile()
        // With Bluetooth unsupported, the tile only shows this toast and does not leave home.
        assertEquals("This device does not support bluetooth!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.screen() is DashboardFragment)
    }

    @Test
    fun withoutNearbyDevicesAccessTheScreenOpensWithNoDevices() {
        grantAccess()
        // BLUETOOTH_CONNECT is denied while a paired device is set, so the screen is expected to
        // open with no rows.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        adapter.setBondedDevices(setOf(paired("00:11:22:33:44:55", "Headphones")))
        val activity = launch(later = true).get()
        activity.tapBluetoothTile()
        val screen = activity.screen() as InfoBluetoothFragment
        // The safe call means a list with no adapter yields null, which fails this comparison with
        // 0.
        assertEquals(0, screen.binding.recyclerView.adapter?.itemCount)
    }
}
