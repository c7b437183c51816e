/*
 * Robolectric tests of the home screen: its tile grid, the permission sheet a tile opens while
 * access is missing, granting access in the system screens, the device info report, the rate
 * dialog and a notification and battery sheet. Access is granted or withheld through grantAccess
 * and Robolectric's shadows, and each grant is followed by a pause and resume of the controller so
 * the app checks again as it resumes. tiles maps each title to its view after laying out the grid,
 * and sheet looks for the permission sheet among the dashboard's child fragments. openDeviceInfo
 * drives the tile through its progress screen. Flags are read back from the "alpha_settings" and
 * "settings" preferences.
 */
package com.zenbeno.app

import android.Manifest
import android.app.AppOpsManager
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.permission.ui.BatteryStatusFragment
import com.github.saran2020.dragrating.DragRatingView
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.info_device.InfoDeviceFragment
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launchHome() = launch(later = true)

    /** The home grid's tiles by title. */
    private fun DashboardFragment.tiles(): Map<String, View> {
        // The tile views are keyed by the text in R.id.id_t4; with two equal titles associate
        // keeps only the later tile.
        val list = requireView().findViewById<RecyclerView>(R.id.dashboard_list)
        layOut(list)
        return (0 until list.childCount).associate { i ->
            list.getChildAt(i).let { it.findViewById<TextView>(R.id.id_t4).text.toString() to it }
        }
    }

    /**
     * Null when no sheet is attached; singleOrNull also gives null if two are.
     */
    private fun MainActivity.sheet() =
        (screen() as DashboardFragment).childFragmentManager.fragments.filterIsInstance<PermissionRequestFragment>().singleOrNull()

    @Test
    fun homeShowsTheSectionTilesUnderTheScanButton() {
        val home = launchHome().get().screen() as DashboardFragment
        val titles = home.tiles().keys
        // A set, so the grid's order is not checked.
        assertEquals(
            setOf("Device info", "Sensors calibration", "File manager", "Battery info", "App monitoring", "Wi-Fi info",
                "Bluetooth info", "Clean photos"),
            titles,
        )
        // The scan button lies outside the grid, so the whole fragment view is searched.
        assertTrue("Scan my phone" in texts(home.requireView()))
    }

    @Test
    fun deviceInfoWithoutStorageAccessOpensThePermissionSheetAndClosingItStaysHome() {
        // Storage withheld, so the tile opens the sheet instead of the section's progress.
        grantAccess(false)
        val activity = launchHome().get()
        (activity.screen() as DashboardFragment).tiles().getValue("Device info").performClick()
        settle(1)
        val sheet = activity.sheet()!!
        assertTrue(sheet.dialog!!.isShowing)
        assertTrue(texts(sheet.requireView()).toString(), "All files access" in texts(sheet.requireView()))

        // This button dismisses the sheet without granting anything.
        sheet.requireView().findViewById<View>(R.id.button_limit_clear).performClick()
        settle(1)
        assertEquals(null, activity.sheet())
        assertTrue(activity.screen() is DashboardFragment)
    }

    @Test
    fun grantingStorageInTheSheetLeadsThroughProgressToDeviceInfoWithThisDevicesModelAndVersion() {
        grantAccess(false)
        val controller = launchHome()
        val activity = controller.get()
        val home = activity.screen() as DashboardFragment
        home.tiles().getValue("Device info").performClick()
        settle(1)
        val sheet = activity.sheet()!!
        // Row 0 is the storage row; its switch is the first child of R.id.ip_v1.
        val row = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).also { layOut(it) }.getChildAt(0)
        (row as ViewGroup).findViewById<ViewGroup>(R.id.ip_v1).getChildAt(0).let { (it as SwitchCompat).performClick() }
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(app).nextStartedActivity.action)

        // The user allows it in the system screen and comes back.
        grantAccess(true)
        controller.pause().resume()
        settle(8)
        val info = activity.screen() as InfoDeviceFragment
        val list = info.requireView().findViewById<RecyclerView>(R.id.device_info_list).also { layOut(it) }
        val shown = texts(list)
        // Compared with Build's values, not fixed strings, so the test holds on whatever device
        // Robolectric emulates.
        assertTrue(shown.toString(), Build.MODEL in shown && Build.VERSION.RELEASE in shown)
        assertTrue(shown.toString(), "Model" in shown && "Android version" in shown)
        // the sheet closed itself once everything it asked for was granted
        assertFalse(sheet.isAdded)
        assertTrue(home.childFragmentManager.fragments.none { it is PermissionRequestFragment })
    }

    @Test
    fun aRowAllowedInTheSettingsIsNotAskedForAgainWhenTheSheetComesBack() {
        grantAccess(false)
        val controller = launchHome()
        val activity = controller.get()
        (activity.screen() as DashboardFragment).tiles().getValue("Wi-Fi info").performClick()
        settle(1)
        // location, then usage access
        val list = activity.sheet()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).also { layOut(it) }
        (list.getChildAt(1) as ViewGroup).findViewById<ViewGroup>(R.id.ip_v1).getChildAt(0).performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // Allows usage stats for this app's uid and package, as the settings screen would.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()
        settle(1)
        // Drains every started activity; the usage settings screen must not have been opened again
        // on resume.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Settings.ACTION_USAGE_ACCESS_SETTINGS })
    }

    /** Home's device-info tile (access granted), through the section progress. */
    private fun MainActivity.openDeviceInfo(): InfoDeviceFragment {
        // "Device info", or "Device" in the short-title variant
        (screen() as DashboardFragment).tiles().entries.first { it.key.startsWith("Device") }.value.performClick()
        // Eight seconds cover the section's progress screen.
        settle(8)
        return screen() as InfoDeviceFragment
    }

    @Test
    fun deviceInfoCopiesAndSharesItsReport() {
        val info = launchHome().get().openDeviceInfo()
        // Here actionButton is the one that puts the report on the clipboard.
        info.binding.actionButton.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, "Model: ${Build.MODEL}" in clip && "Android version: ${Build.VERSION.RELEASE}" in clip)

        // closeButton starts a chooser whose inner intent carries the report as EXTRA_TEXT.
        info.binding.closeButton.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, "Model: ${Build.MODEL}" in shared)
    }

    @Test
    fun theSecondViewOfHomeOffersTheRateDialogAndRatingStoresAlreadyRated() {
        val activity = launchHome().get()
        // The first view of home shows no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())
        activity.openDeviceInfo().binding.toolbarBinding.backButton.performClick()
        settle(1)
        assertTrue(activity.screen() is DashboardFragment)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val root = dialog.window!!.decorView
        // The dialog is laid out so the star view has a width to touch.
        layOut(root, 1280)
        val submit = root.findViewById<View>(R.id.button_rate_submit)
        assertFalse(submit.isEnabled)
        val stars = root.findViewById<DragRatingView>(R.id.rating_view)
        // Touching at 90% of the width lands on the fifth star.
        val x = stars.width * 0.9f
        val now = SystemClock.uptimeMillis()
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // A down and an up at the same point, 50 ms apart, form a tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10f, 0))
        assertEquals(5f, stars.rating)
        assertTrue(submit.isEnabled)
        submit.performClick()
        settle(1)
        assertFalse(dialog.isShowing)
        // The stored flag is what the notification test sets up front.
        assertTrue(app.getSharedPreferences("alpha_settings", 0).getBoolean("ALREADY_RATED", false))
    }

    @Test
    fun inTheNotificationVariantHomeOffersTheNotificationAndBatterySheetOnce() {
        // Marked as rated, and written with commit() before launch, so the rate dialog does not
        // take home's second view.
        app.getSharedPreferences("alpha_settings", 0).edit().putBoolean("ALREADY_RATED", true).commit()
        val controller = launchHome()
        val activity = controller.get()
        // the remote-config variant that asks for notifications at home
        activity.viewModel.shortKeyEnabled = true
        activity.viewModel.sectionType = "type_a"
        activity.openDeviceInfo().binding.toolbarBinding.backButton.performClick()
        settle(1)
        // The sheet is found on the activity's fragment manager by its "NAB" tag.
        val sheet = activity.supportFragmentManager.findFragmentByTag("NAB") as BatteryStatusFragment
        assertTrue(sheet.dialog!!.isShowing)
        // The count of times the sheet was offered is stored under "nab_requested".
        assertEquals(1L, app.getSharedPreferences("settings", 0).getLong("nab_requested", 0))

        // notifications first: the switch asks the system, the battery switch waits
        assertFalse(sheet.binding.firstSwitch.isEnabled)
        // The second switch asks for notifications.
        sheet.binding.secondSwitch.performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The grant takes effect on the resume that follows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller.pause().resume()
        settle(1)
        assertTrue(sheet.binding.firstSwitch.isEnabled)
        // both granted: the sheet closes itself
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        controller.pause().resume()
        settle(2)
        // Removed once both are granted, with no tap needed.
        assertFalse(sheet.isAdded)

        // offered once only
        activity.openDeviceInfo().binding.toolbarBinding.backButton.performClick()
        settle(1)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("NAB"))
        // The count stays at 1, so the second return home offered nothing.
        assertEquals(1L, app.getSharedPreferences("settings", 0).getLong("nab_requested", 0))
    }
}
