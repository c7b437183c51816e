/*
 * Covers app monitoring end to end. install() registers fake user apps with Robolectric's package
 * manager, app-ops, storage-stats and usage-stats shadows. openAppMonitoring() then grants access,
 * launches a later start, adds a network record and opens the list from home's tile. Each test
 * that needs apps calls installThree before openAppMonitoring. The tests check the default name
 * order, the sort and permission-filter sheets, a rotation with the sort sheet open, the details
 * screen's figures, and the usage-access prompt when that access is withheld.
 */
package com.zenbeno.app

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.net.ConnectivityManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Process
import android.os.storage.StorageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sort.ui.FilterDialogFragment
import app.sort.ui.SortDialogFragment
import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment
import com.zenbeno.app.ui.apps_monitoring.details.AppsMonitoringDetailsFragment
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for every row of the list
class AppsTest {
    /**
     * A getter, read at each use, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Installs a user app with [permissions] (name to granted), [bytes] of app code and [weekMinutes] of use this week. */
    private fun install(uid: Int, pkg: String, label: String, bytes: Long, weekMinutes: Long, permissions: Map<String, Boolean>, flags: Int = 0) {
        // requestedPermissions and requestedPermissionsFlags are parallel arrays built from the
        // keys and values of one map, so each permission and its granted flag share an index.
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.uid = uid; this.flags = flags }
            requestedPermissions = permissions.keys.toTypedArray()
            // A granted entry gets REQUESTED_PERMISSION_GRANTED and a denied one 0; for Camera
            // Plus that gives CAMERA granted, RECORD_AUDIO 0 and INTERNET granted.
            requestedPermissionsFlags = permissions.values.map { if (it) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0 }.toIntArray()
        }
        shadowOf(app.packageManager).installPackage(info)
        // Each app also gets a plain green icon, so the rows have a drawable to show.
        shadowOf(app.packageManager).setApplicationIcon(pkg, ColorDrawable(Color.GREEN))
        // no all-files access
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, pkg, AppOpsManager.MODE_IGNORED)
        // Only codeBytes is set, and those sizes give the Largest-first order the sort test
        // expects: 50 MB Camera Plus, 20 MB Atlas, 5 MB Notes.
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(
            StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), StorageStats().apply { codeBytes = bytes })
        val now = System.currentTimeMillis()
        // One week of use is spread over three intervals: a day gets a fifth and a month four
        // weeks. Camera Plus's 90 minutes become 18, 90 and 360 minutes, the 18:00, 1:30:00 and
        // 6:00:00 the details test looks for; integer division turns Atlas's 5 into 1 a day.
        for ((interval, minutes) in mapOf(UsageStatsManager.INTERVAL_DAILY to weekMinutes / 5,
            UsageStatsManager.INTERVAL_WEEKLY to weekMinutes, UsageStatsManager.INTERVAL_MONTHLY to weekMinutes * 4)) {
            // Each record spans the last hour up to now, and its foreground total is the minutes
            // times 60,000 ms.
            shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(interval,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 3_600_000L).setLastTimeStamp(now)
                    .setTotalTimeInForeground(minutes * 60_000).build())
        }
    }

    private fun installThree() {
        // uid 20_001 is the uid of the Wi-Fi record openAppMonitoring adds, which ties that
        // traffic to Camera Plus.
        install(20_001, "org.example.camera", "Camera Plus", 50_000_000, 90,
            mapOf(Manifest.permission.CAMERA to true, Manifest.permission.RECORD_AUDIO to false, Manifest.permission.INTERNET to true))
        install(20_002, "org.example.notes", "Notes", 5_000_000, 30, mapOf(Manifest.permission.READ_CONTACTS to false))
        install(20_003, "org.example.atlas", "Atlas", 20_000_000, 5, mapOf(Manifest.permission.ACCESS_FINE_LOCATION to true))
        // a system app, left out
        install(1_000, "android.example.system", "System UI", 80_000_000, 60, emptyMap(), ApplicationInfo.FLAG_SYSTEM)
    }

    /**
     * shown() keeps only these texts, so headers, sizes and times drop out; System UI is listed
     * too, so that a system app appearing in the list would break the order checks.
     */
    private val names = listOf("Camera Plus", "Notes", "Atlas", "System UI")

    /** Taps home's "App monitoring" tile. */
    private fun MainActivity.tapAppMonitoring() {
        // The tile is found by the text of its id_t4 title, not by its position; the list is laid
        // out first so that its children exist.
        val list = (screen() as DashboardFragment).requireView().findViewById<RecyclerView>(R.id.dashboard_list).also { layOut(it) }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.id_t4).text == "App monitoring" }.performClick()
    }

    /**
     * Set by openAppMonitoring; the rotation test recreates the activity through it, so it can
     * only be used after that call.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Home's "App monitoring" tile, through the section progress, to the app list. */
    private fun openAppMonitoring(): AppsMonitoringFragment {
        // Access is granted before launch; withoutUsageAccessTheTileAsksForIt shows the prompt
        // that takes the list's place when usage access is left out.
        grantAccess()
        controller = launch(later = true)
        val activity = controller.get()
        val now = System.currentTimeMillis() // Camera Plus received 3 MB over Wi-Fi in the last hour
        // Wi-Fi traffic from an hour ago to ten minutes ago, 3,000,000 and 100,000 bytes, for uid
        // 20_001; the details test expects it as 3.0 MB.
        networkUsage += UsageBucket(ConnectivityManager.TYPE_WIFI, now - 3_600_000L, now - 600_000L, 3_000_000, 100_000, 20_001)
        activity.tapAppMonitoring()
        settle(8)
        // the apps are collected on an IO thread; the list is built once they are in
        val screen = activity.screen() as AppsMonitoringFragment
        // Polls up to 100 times at 20 ms, about two seconds, until the adapter exists; if it never
        // appears, the screen is still returned and the later checks fail.
        repeat(100) { if (screen.adapter == null) { Thread.sleep(20); settle(1) } }
        return screen
    }

    /** The names of the installed test apps in the order the list shows them. */
    private fun AppsMonitoringFragment.shown(): List<String> {
        settle(1) // the rows' bindings run on the next frame
        return texts(binding.list).filter { it in names }
    }

    @Test
    fun appMonitoringListsTheInstalledAppsAndTheSortSheetReordersThem() {
        installThree()
        val screen = openAppMonitoring()
        // The default order is by name, A to Z; System UI is missing because it was installed with
        // FLAG_SYSTEM.
        assertEquals(listOf("Atlas", "Camera Plus", "Notes"), screen.shown())
        val row = texts(screen.binding.list)
        // Camera Plus's week of 90 minutes shows in its row as 01:30:00.
        assertTrue(row.toString(), row.any { "01:30:00" in it })
        assertEquals("Name: (A to Z)", screen.binding.summary.text.toString())

        // The footer opens the sort sheet, which is found under the tag SortByFragment in the list
        // fragment's own child manager.
        screen.binding.footer.performClick()
        settle(1)
        val sheet = screen.childFragmentManager.findFragmentByTag("SortByFragment") as SortDialogFragment
        val rows = sheet.binding.recyclerView.also { layOut(it) }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Largest first" in texts(it) }.performClick()
        // A row is chosen first, then the sheet's action button confirms the choice before the
        // order is read.
        sheet.binding.actionButton.performClick()
        settle(1)
        // Ordered by code size: 50 MB, 20 MB, then 5 MB.
        assertEquals(listOf("Camera Plus", "Atlas", "Notes"), screen.shown())
        assertEquals("Size: (Largest first)", screen.binding.summary.text.toString())
    }

    @Test
    fun turningThePhoneWhileTheSortSheetIsOpenClosesTheSheetAndKeepsTheList() {
        installThree()
        openAppMonitoring().binding.footer.performClick()
        settle(1)
        // recreate() puts the activity through a configuration change, as turning the phone does;
        // the new activity's list screen must hold no sort sheet.
        controller.recreate()
        settle(2)
        val screen = controller.get().screen() as AppsMonitoringFragment
        assertEquals(null, screen.childFragmentManager.findFragmentByTag("SortByFragment"))
    }

    @Test
    fun theCameraFilterKeepsTheAppHoldingCameraAndClearingBringsAllBack() {
        installThree()
        val screen = openAppMonitoring()
        // The container opens the permission filter sheet, which is tagged PermissionFragment.
        screen.binding.container.performClick()
        settle(1)
        val sheet = screen.childFragmentManager.findFragmentByTag("PermissionFragment") as FilterDialogFragment
        val rows = sheet.binding.recyclerView.also { layOut(it) }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Camera" in texts(it) }.performClick()
        sheet.binding.actionButton.performClick()
        settle(1)
        // Only Camera Plus requests CAMERA; Notes asks for READ_CONTACTS and Atlas for location.
        assertEquals(listOf("Camera Plus"), screen.shown())

        // The button clears the filter, and all three apps come back in name order.
        screen.binding.button.performClick()
        settle(1)
        assertEquals(listOf("Atlas", "Camera Plus", "Notes"), screen.shown())
    }

    @Test
    fun tappingAnAppOpensItsDetailsWithItsUsageAndPermissions() {
        installThree()
        val screen = openAppMonitoring()
        val list = screen.binding.list
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Camera Plus" in texts(it) }.performClick()
        settle(2)
        // The details screen is read from the activity, because the click navigated away from the
        // list.
        val details = (screen.requireActivity() as MainActivity).screen() as AppsMonitoringDetailsFragment
        // Laid out first, so that the details screen's lists have rows for texts() to read.
        val shown = texts(details.requireView().also { layOut(it) })
        // day, week and month in use; the week's 90 minutes
        assertTrue(shown.toString(), "Camera Plus" in shown && listOf("18:00", "1:30:00", "6:00:00").all { it in shown })
        // CAMERA and INTERNET granted of the three, plus the all-files and media entries the collector adds
        assertTrue(shown.toString(), "Permissions 2/5" in shown && "CAMERA" in shown)
        // the day's and the week's network use
        assertEquals(2, shown.count { it == "3.0 MB" })
    }

    @Test
    fun withoutUsageAccessTheTileAsksForIt() {
        // grantAccess(false) leaves usage access out, so the tile has no data it may read.
        grantAccess(false)
        val activity = launch(later = true).get()
        val home = activity.screen() as DashboardFragment
        activity.tapAppMonitoring()
        settle(1)
        // single() also fails if the tap added more than one prompt sheet to home's child manager.
        val sheet = home.childFragmentManager.fragments.filterIsInstance<PermissionRequestFragment>().single()
        assertTrue(sheet.dialog!!.isShowing)
        assertTrue(texts(sheet.requireView()).toString(), "Usage access" in texts(sheet.requireView()))
        // The prompt opens over home, and home stays the current screen.
        assertTrue(activity.screen() is DashboardFragment)
    }
}
