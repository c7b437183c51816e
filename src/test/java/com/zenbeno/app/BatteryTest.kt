/*
 * Drives the battery section from home's "Battery info" tile. The test sends battery data as
 * sticky ACTION_BATTERY_CHANGED broadcasts. The tests check the level, temperature and health
 * shown, that a later broadcast is followed, and the copied and shared report text. They check the
 * system screens the buttons open, and the energy switches against the device state and the
 * permissions granted or withdrawn. openBattery must run first in each test, because it sets
 * controller.
 */
package com.zenbeno.app

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.os.BatteryManager
import android.provider.Settings
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.info_battery.SectionBatteryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BatteryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Set in openBattery and used afterwards to pause and resume the activity or read its current
     * screen.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Home's "Battery info" tile (access granted), through the section progress. */
    private fun openBattery(): SectionBatteryFragment {
        grantAccess()
        controller = launch(later = true)
        val activity = controller.get()
        // The home tiles are laid out so that their children exist, then the tile is picked by its
        // text rather than by position.
        val tiles = activity.screen()!!.requireView().findViewById<RecyclerView>(R.id.dashboard_list).also { layOut(it) }
        (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { "Battery info" in texts(it) }.performClick()
        // Several settle passes, as the tile goes through the section progress screen before the
        // battery screen.
        settle(8)
        return activity.screen() as SectionBatteryFragment
    }

    /**
     * The battery intent is sticky, so a receiver registered later still gets the last one sent.
     * The scale is fixed at 100, so the level is the percentage (57 shows as 57%), and the
     * temperature is in tenths of a degree (315 is 31.5).
     */
    @Suppress("DEPRECATION")
    private fun sendBattery(level: Int, tenthsOfDegree: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))

    /** The energy switch whose row says [words], as the user sees it. */
    private fun SectionBatteryFragment.energySwitch(words: String): SwitchCompat {
        // Laid out so that the energy rows exist before the row holding the words is looked up.
        val list = binding.energyList.also { layOut(it) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> words in t } }
        // Each energy row has two switch slots, and only one is shown; that shown one is returned.
        return listOf(R.id.item_energy_switch_slot3, R.id.item_energy_switch_slot4).map { row.findViewById<SwitchCompat>(it) }.first { it.isShown }
    }

    @Test
    fun theBatteryScreenShowsTheLevelAndTemperatureOfTheBatteryIntentAndFollowsALaterOne() {
        val battery = openBattery()
        sendBattery(57, 315)
        settle(2)
        assertEquals("57%", battery.binding.level.text.toString())
        // startsWith leaves out whatever the screen puts after the number.
        assertTrue(battery.binding.temperature.text.toString(), battery.binding.temperature.text.startsWith("31.5"))
        val rows = texts(battery.binding.infoList.also { layOut(it) })
        assertTrue(rows.toString(), "Health" in rows && "Good" in rows && "Total capacity" in rows)

        // A second sticky broadcast replaces the first, and the level shown is expected to follow
        // it.
        sendBattery(58, 316)
        settle(2)
        assertEquals("58%", battery.binding.level.text.toString())
    }

    @Test
    fun theReportIsCopiedAndSharedAndBatteryUsageOpensTheSystemScreen() {
        val battery = openBattery()
        sendBattery(57, 315)
        settle(2)
        // The click on batterySaver is followed by a check that the clipboard holds the report
        // lines built from the broadcast.
        battery.binding.batterySaver.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, "Percentage: 57%" in clip && "Temperature: 31.5" in clip)

        battery.binding.shareReport.performClick()
        // The share goes through a chooser; the report text sits in EXTRA_TEXT of the intent
        // wrapped as EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, "Health: Good" in shared)

        battery.binding.powerSettings.performClick()
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).nextStartedActivity.action)

        battery.binding.toolbar.backButton.performClick()
        settle(1)
        assertTrue(controller.get().screen() is DashboardFragment)
    }

    @Test
    fun theEnergySwitchesShowTheDevicesStateAndOpenItsSettings() {
        val battery = openBattery()
        // Intents started by the switches are recorded on the activity's shadow, which is read
        // after each click below.
        val activity = shadowOf(battery.requireActivity())
        // the host's screen-off timeout is a minute: longer than the 30 s the switch stands for
        val timeout = battery.energySwitch("screen timeout")
        assertFalse(timeout.isChecked)
        timeout.performClick()
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, activity.nextStartedActivity.action)

        // Bluetooth is on: the switch asks for the nearby-devices permission first, then to turn it off
        assertTrue(battery.energySwitch("Bluetooth").isChecked)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        battery.energySwitch("Bluetooth").performClick()
        // lastRequestedPermission holds the request the click made, here for BLUETOOTH_CONNECT
        // alone.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), activity.lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        battery.energySwitch("Bluetooth").performClick()
        // The request to turn Bluetooth off is matched by its action string and started for a
        // result, like the Wi-Fi panel below.
        assertEquals("android.bluetooth.adapter.action.REQUEST_DISABLE", activity.nextStartedActivityForResult.intent.action)

        battery.energySwitch("Wi-Fi").performClick()
        assertEquals(Settings.Panel.ACTION_WIFI, activity.nextStartedActivityForResult.intent.action)
    }

    @Test
    fun withoutTheBluetoothPermissionTheBluetoothSwitchShowsOff() {
        val battery = openBattery()
        // The install-time BLUETOOTH permission is withdrawn after the screen is open; the pause
        // and resume are followed by the check that the switch shows off.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH)
        controller.pause().resume()
        settle(1)
        assertFalse(battery.energySwitch("Bluetooth").isChecked)
    }
}
