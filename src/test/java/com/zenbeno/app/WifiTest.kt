/*
 * Covers the Wi-Fi info screen reached from the home tile. openWifi grants access, launches the
 * app, appends the given usage buckets to networkUsage, taps the tile and returns the fragment.
 * Tests read per-day usage from the list and, through reflection, from the chart. They follow
 * traffic counters set through ShadowTrafficStats and read the copied report from the clipboard.
 * They also run the speed test against speedTestServer, with and without an active network, and
 * repeat the chart check under an Arabic locale.
 */
package com.zenbeno.app

import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.view.View
import com.db.williamchart.data.DataPoint
import com.db.williamchart.view.AxisChartView
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.zenbeno.app.ui.wifi_info.InfoWifiFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTrafficStats

@RunWith(RobolectricTestRunner::class)
class WifiTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    /**
     * 2^30 bytes, so 3 * gb / 4 plus gb / 4 is exactly one unit of it.
     */
    private val gb = 1L shl 30

    /** Home's "Wi-Fi info" tile (location and usage access granted), through the section progress; [usage]: what the phone recorded. */
    private fun openWifi(vararg usage: UsageBucket): Pair<MainActivity, InfoWifiFragment> {
        grantAccess()
        val activity = launchApp(later = true)
        // The buckets are added after launch but before the tile is tapped.
        networkUsage += usage
        tap(activity.window.decorView, "Wi-Fi info")
        settle(8)
        return activity to activity.screen() as InfoWifiFragment
    }

    /** The points the usage chart draws. */
    private fun InfoWifiFragment.chartPoints(): List<DataPoint> {
        // Reads williamchart's private getRenderer method and its renderer's data field through
        // reflection; renaming either in the library breaks this helper.
        val renderer = AxisChartView::class.java.getDeclaredMethod("getRenderer").apply { isAccessible = true }.invoke(binding.chart)
        @Suppress("UNCHECKED_CAST")
        return renderer.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(renderer) as List<DataPoint>
    }

    /**
     * Today minus back days, with the hour set and the minutes and seconds left as they are now.
     */
    private fun day(back: Int, hour: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -back); set(Calendar.HOUR_OF_DAY, hour) }.timeInMillis

    @Test
    fun theWifiScreenShowsTheUsageOfEachDayInItsListAndChart() {
        // Yesterday: 0.75 gb received plus 0.25 gb sent, so 1 is shown. Today: 0.5 gb received, so
        // 0.5 is shown.
        val (_, wifi) = openWifi(
            UsageBucket(ConnectivityManager.TYPE_WIFI, day(1, 10), day(1, 12), 3 * gb / 4, gb / 4),
            UsageBucket(ConnectivityManager.TYPE_WIFI, day(0, 8), day(0, 9), gb / 2, 0),
        )
        val list = wifi.binding.recyclerView.also { layOut(it) }
        val shown = texts(list)
        // The label format uses the default locale, and the expected texts pair each amount with
        // its day's label.
        val label = SimpleDateFormat("dd\nMMM")
        assertEquals(shown.toString(), listOf("1", label.format(day(1, 10)), "0.5", label.format(day(0, 8))), shown.takeLast(4))

        assertEquals(listOf(1f, 0.5f), wifi.chartPoints().takeLast(2).map { it.value })
    }

    @Test
    fun theScreenFollowsTheWifiStateAndTrafficAndCopiesItsReport() {
        joinWifi()
        // 2^30 received plus 2^29 sent is 1.5 units of gb, shown as "1.50GB".
        ShadowTrafficStats.setTotalRxBytes(1 shl 30)
        ShadowTrafficStats.setTotalTxBytes(1 shl 29)
        val (activity, wifi) = openWifi()
        assertEquals(app.getString(R.string.wifi_status_on), wifi.binding.wifiStateText.text.toString())
        assertEquals("1.50GB", wifi.binding.trafficText.text.toString())
        // 3 * 2^28 sent is 0.75 gb, so the total becomes 1.75, reached here through one settle
        // step without reopening the screen.
        ShadowTrafficStats.setTotalTxBytes(3 shl 28)
        settle(1)
        assertEquals("1.75GB", wifi.binding.trafficText.text.toString())

        tap(activity.window.decorView, "Copy report")
        val report = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(report, report.startsWith("Wifi Report:") && "Network status: Connected" in report)
        assertTrue(report, "${app.getString(R.string.title_frequency)}: 5180" in report && "${app.getString(R.string.label_w)}: 1.75GB" in report)

        wifi.binding.toolbar.backButton.performClick()
        settle(1)
        assertTrue(activity.screen() is DashboardFragment)
    }

    @Test
    fun theSpeedTestMeasuresPingDownloadAndUploadAgainstTheSpeedTestServer() {
        joinWifi()
        val (activity, wifi) = openWifi()
        // Taken before the run, so the check below counts only the bytes this speed test uploads.
        val uploaded = speedTestServer.uploadedBytes
        tap(activity.window.decorView, "Start speed test")
        // the test runs on background threads; the screen shows its results as they come
        val b = wifi.binding
        // At most 60 rounds of 500 ms, about 30 s, waiting until all three texts are set and the
        // view model has stopped; once done, the remaining rounds do nothing.
        repeat(60) { if (listOf(b.pingText, b.speedText, b.subtitleText).any { it.text.isEmpty() } || wifi.viewModel.isRunning) { Thread.sleep(500); settle(1) } }

        assertTrue(b.pingText.text.toString(), b.pingText.text.matches(Regex("Ping: \\d+ ms")))
        assertTrue(wifi.viewModel.downloadData.value!! > 0 && wifi.viewModel.uploadData.value!! > 0)
        assertEquals(app.getString(R.string.mbps_format, wifi.viewModel.downloadData.value), b.speedText.text.toString())
        assertEquals(app.getString(R.string.upload_format, wifi.viewModel.uploadData.value), b.subtitleText.text.toString())
        // Exactly one million bytes must reach the server during this run.
        assertEquals(1_000_000L, speedTestServer.uploadedBytes - uploaded)
        assertEquals(View.VISIBLE, b.btnStartTest.visibility)
    }

    @Test
    fun withoutANetworkTheSpeedTestSaysSoAndAsksNothing() {
        val (activity, wifi) = openWifi()
        // Drops the active network after launch, so only the speed test's own check sees it
        // missing.
        connectivity.setActiveNetworkInfo(null)
        val requests = speedTestServer.requests
        tap(activity.window.decorView, "Start speed test")
        settle(2)
        assertEquals(app.getString(R.string.title_no_connection), ShadowToast.getTextOfLatestToast())
        // The request count is unchanged, so the test sent nothing to the server.
        assertEquals(requests, speedTestServer.requests)
        assertEquals(View.VISIBLE, wifi.binding.btnStartTest.visibility)
    }

    @Test
    fun inALocaleWithItsOwnDigitsTheChartStillShowsTheUsage() {
        val locale = Locale.getDefault()
        // A locale whose number formatting uses its own digits; the chart value must still parse
        // as 0.5.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        try {
            val (_, wifi) = openWifi(UsageBucket(ConnectivityManager.TYPE_WIFI, day(0, 8), day(0, 9), gb / 2, 0))
            assertEquals(0.5f, wifi.chartPoints().last().value)
        } finally {
            // Restores the default locale even when the assertion fails, so later tests run in the
            // same locale as before.
            Locale.setDefault(locale)
        }
    }
}
