package com.zenbeno.app

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.callbacks2.DispatchingFunction
import com.zenbeno.app.model.ScanModel
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.onboarding.OnboardingFragment
import com.zenbeno.app.ui.permission.PermissionOnboardingFragment
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import com.zenbeno.app.ui.progress.ProgressFragment
import com.zenbeno.app.ui.scan_represent.ScanRepresentFragment
import com.zenbeno.app.ui.scan_result.ScanResultFragment
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scan.ScanSection

/**
 * The first start on a fresh install: onboarding, permission onboarding, the scan plan read from
 * section_table, a progress and a result screen per planned section, then home.
 */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Lets the main looper and the app's background work (Room, on IO threads) run until [done]. */
    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The rows of section_table, read off the main thread as Room requires. */
    private fun sectionRows(activity: MainActivity): List<ScanModel> {
        val dao = activity.viewModel.sectionsDao
        var rows: List<ScanModel> = emptyList()
        thread {
            @Suppress("UNCHECKED_CAST")
            rows = performBlocking(dao.source as RoomDatabase, true, false, DispatchingFunction(dao, 25)) as List<ScanModel>
        }.join()
        return rows
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        layOut(list, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** From the splash through onboarding and permission onboarding to the scan plan, its list loaded. */
    private fun toScanPlan(activity: MainActivity): ScanRepresentFragment {
        (activity.screen() as OnboardingFragment).binding.actionButton.performClick()
        settle()
        (activity.screen() as PermissionOnboardingFragment).binding.monitorBadge.performClick()
        settle()
        val plan = activity.screen() as ScanRepresentFragment
        waitUntil { plan.binding.list.adapter?.itemCount ?: 0 > 0 }
        return plan
    }

    /** The section of the progress screen the last click opened, or null when none opened. */
    private fun progress(activity: MainActivity): ScanSection? {
        repeat(50) { shadowOf(Looper.getMainLooper()).runOneTask() }
        return (activity.screen() as? ProgressFragment)?.type
    }

    /** The result screen of the section the plan is on, once its progress screen has run. */
    private fun result(activity: MainActivity): ScanResultFragment {
        settle(6)
        return activity.screen() as ScanResultFragment
    }

    @Test
    fun onboardingLeadsToPermissionOnboardingWhosePermissionStepOpensTheSheetAndThenToThePlanFromSectionTable() {
        grantAccess(false)
        val controller = launch()
        val activity = controller.get()
        (activity.screen() as OnboardingFragment).binding.actionButton.performClick()
        settle()
        val permissions = activity.screen() as PermissionOnboardingFragment
        // nothing granted yet: the permission step is open, the check-up step is off
        assertEquals(View.VISIBLE, permissions.binding.permissionMarker.visibility)
        assertEquals(app.getString(R.string.onboarding_monitoring_off), permissions.binding.monitorStatusText.text.toString())

        permissions.binding.permissionButton.performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.permissionRequestFragment, host.navController.currentDestination?.id)
        val sheet = host.childFragmentManager.fragments.filterIsInstance<PermissionRequestFragment>().single()
        assertEquals(2, sheet.binding.recyclerView.adapter!!.itemCount) // storage and usage access

        // the user grants both in the system settings and comes back
        grantAccess()
        controller.pause().resume()
        settle()
        sheet.binding.primaryButton.performClick()
        settle()
        assertEquals(R.id.permissionOnboardingFragment, host.navController.currentDestination?.id)
        assertEquals(View.GONE, permissions.binding.permissionMarker.visibility)
        assertEquals(app.getString(R.string.onboarding_monitoring_on), permissions.binding.monitorStatusText.text.toString())

        permissions.binding.monitorBadge.performClick()
        settle()
        val plan = activity.screen() as ScanRepresentFragment
        waitUntil { plan.binding.list.adapter?.itemCount ?: 0 > 0 }
        val rows = sectionRows(activity)
        assertEquals(8, rows.size)
        assertTrue(rows.none { it.calibrated })
        assertEquals(rows.map { app.getString(ScanSection.label(it.section)) }, texts(plan.binding.list, R.id.item_scan_slot1))
    }

    @Test
    fun goingThroughThePlanEndsOnHomeWithEverySectionDoneAndTheNextLaunchOpensHome() {
        grantAccess()
        val activity = launch().get()
        val plan = toScanPlan(activity)
        plan.binding.actionButton.performClick()

        val progressed = arrayListOf(progress(activity))
        val shown = ArrayList<ScanSection>()
        var screen = result(activity)
        while (true) {
            shown.add(screen.scanModel!!.section)
            if (screen.scanModel!!.section == ScanSection.BATTERY_INFO) {
                // the battery section lists the live battery readings
                waitUntil { screen.resultItems.isNotEmpty() }
                assertEquals(listOf("Total capacity", "Current capacity", "Health", "Current consumption"), screen.resultItems.map { it.first })
                assertEquals("Good", screen.resultItems[2].second)
            }
            screen.binding.primaryButton.performClick()
            progress(activity)?.let { progressed.add(it) }
            settle(6)
            screen = activity.screen() as? ScanResultFragment ?: break
        }
        assertTrue(activity.screen() is DashboardFragment)
        val rows = sectionRows(activity)
        // each planned section, in the plan's order, had its progress screen, then its result
        assertEquals(rows.map { it.section }, shown)
        assertEquals(shown, progressed)
        assertTrue(rows.toString(), rows.all { it.calibrated })
        assertFalse(app.getSharedPreferences("alpha_settings", 0).getBoolean("ALPHA_FIRST_START_APP", true))

        // a later start goes from the splash straight to home
        val again = launch().get()
        assertTrue(again.screen().toString(), again.screen() is DashboardFragment)
    }

    @Test
    fun skippingTheNextSectionLeavesItNotDone() {
        grantAccess()
        val activity = launch().get()
        toScanPlan(activity).binding.actionButton.performClick()
        val first = result(activity)
        assertEquals(ScanSection.DEVICE_INFO, first.scanModel!!.section)
        // the result offers the next section, sensors, with its skip button
        assertEquals(View.VISIBLE, first.binding.btnSkip.visibility)
        assertEquals(app.getString(R.string.new_scansection_sensor), first.binding.title.text.toString())

        first.binding.btnSkip.performClick()
        val third = result(activity)
        assertEquals(ScanSection.BATTERY_INFO, third.scanModel!!.section)
        waitUntil { sectionRows(activity).count { it.calibrated } == 2 }
        val done = sectionRows(activity).associate { it.id to it.calibrated }
        assertEquals(mapOf(1 to true, 2 to false, 3 to true), done.filterKeys { it <= 3 })
    }

    @Test
    fun bluetoothInThePlanWaitsUntilTheUserTurnsTheAdapterOn() {
        grantAccess()
        val controller = launch()
        val activity = controller.get()
        val plan = toScanPlan(activity)
        val adapter = shadowOf(app.getSystemService(BluetoothManager::class.java).adapter)
        adapter.setEnabled(false)
        // as the plan's button does for the Bluetooth row
        activity.viewModel.currentScan = activity.viewModel.scanList.value!!.first { it.section == ScanSection.BLUETOOTH_INFO }
        plan.openFeature(ScanSection.BLUETOOTH_INFO)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // the user declines in the system prompt
        controller.pause().resume()
        settle()
        assertTrue(activity.screen() is ScanRepresentFragment)
        // and later turns it on
        adapter.setEnabled(true)
        controller.pause().resume()
        assertEquals(ScanSection.BLUETOOTH_INFO, progress(activity))
    }
}
