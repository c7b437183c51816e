package app.tasks2

import android.content.Context
import android.content.res.ColorStateList
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat

import com.zenbeno.app.ui.scan_result.ScanResultFragment
import com.zenbeno.app.ui.wifi_info.InfoWifiFragment
import com.bumptech.glide.m_2
import com.bytedance.sdk.openadsdk.core.BTZ.ex.tB
import com.db.williamchart.view.LineChartView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import com.simplemobiletools.commons.views.MyRecyclerView

import java.lang.ref.ReferenceQueue

import chartview.TooltipChartView
import cleanup.ReferenceCleaner
import format.SpeedFormatter
import linerender.LineRenderer
import model.InfoItem
import network.NetworkAddresses
import player.PlaybackStateAccess
import progress.SpinDirection
import references.TrackedReference
import tooltip.ChartTooltip

/**
 * Runs one of several periodic or one-shot jobs chosen by taskType; target must be of the type
 * that branch casts to, or a ClassCastException is thrown. Branches 0, 1, 2, 4 and 5 post this
 * same instance again, so removing this instance's callbacks from the handler they use stops the
 * loop.
 */
class ViewUpdateRunnable (@JvmField val target: Any, @JvmField val taskType: Int) : Runnable
{

    // The first argument is ignored; the chart becomes the target.
    constructor (unused: TooltipChartView, chart: TooltipChartView, taskType: Int) : this(chart, taskType)

    override fun run()
    {
        when (taskType)
        {
            0 ->
            {
                val recyclerView = target as MyRecyclerView
                val delay = recyclerView.a
                val handler = recyclerView.d

                // Scrolls by o every delay milliseconds while p or q stays set. p is checked
                // first, so upward scrolling wins if both are set, and nothing is reposted once
                // both clear.
                if (recyclerView.p)
                {
                    recyclerView.scrollBy(0, -recyclerView.o)
                    handler.postDelayed(this, delay)
                }
                else if (recyclerView.q)
                {
                    recyclerView.scrollBy(0, recyclerView.o)
                    handler.postDelayed(this, delay)
                }
            }

            1 ->
            {
                val duration = 1500L
                val progressBar = target as CircularProgressBar
                // Nothing happens unless indeterminate mode is on, so turning it off ends the
                // cycle.
                if (progressBar.indeterminateMode)
                {
                    // Re-arms the 1500 ms cycle before starting this sweep; when e(y) holds the
                    // bar spins left toward 0, otherwise right toward progressMax.
                    progressBar.b?.postDelayed(progressBar.A, 1500L)
                    CircularProgressBar.a(progressBar, if (CircularProgressBar.e(progressBar.y)) SpinDirection.TO_LEFT else SpinDirection.TO_RIGHT)
                    if (CircularProgressBar.e(progressBar.y))
                    {
                        CircularProgressBar.h(progressBar, 0.0F, duration, 12)
                    }
                    else
                    {
                        CircularProgressBar.h(progressBar, progressBar.progressMax, duration, 12)
                    }
                }
            }

            2 ->
            {
                val adPlayer = target as tB
                if (PlaybackStateAccess.player(adPlayer) != null)
                {
                    val position = adPlayer.Ry()
                    // Long.MIN_VALUE means no position has been recorded yet, so stall detection
                    // waits for one earlier tick.
                    if (position > 0L && adPlayer.ba() && PlaybackStateAccess.lastPosition(adPlayer) != Long.MIN_VALUE)
                    {
                        try
                        {
                            if (PlaybackStateAccess.lastPosition(adPlayer) == position)
                            {
                                // The buffering flag makes 701 fire once per stall. With
                                // checkInterval 200, stallTime reads 0, 200, then 400, so 701 is
                                // sent on the third unchanged tick.
                                if (!PlaybackStateAccess.isBuffering(adPlayer) && PlaybackStateAccess.stallTime(adPlayer) >= 400L)
                                {
                                    PlaybackStateAccess.notifyInfo(adPlayer, 701, 800)
                                    PlaybackStateAccess.setBuffering(adPlayer, true)
                                }
                                // Grows on every unchanged tick, even after 701 was sent, so the
                                // total below covers the whole stall.
                                PlaybackStateAccess.setStallTime(adPlayer, PlaybackStateAccess.stallTime(adPlayer) + PlaybackStateAccess.checkInterval(adPlayer))
                            }
                            else
                            {
                                if (PlaybackStateAccess.isBuffering(adPlayer))
                                {
                                    // On resume, the stall length is added to the running total
                                    // and 702 is sent once before the counters reset.
                                    PlaybackStateAccess.setBufferingTotal(adPlayer, PlaybackStateAccess.bufferingTotal(adPlayer) + PlaybackStateAccess.stallTime(adPlayer))
                                    PlaybackStateAccess.notifyInfo(adPlayer, 702, 800)
                                    PlaybackStateAccess.bufferingTotal(adPlayer)
                                    PlaybackStateAccess.incrementBufferingCount(adPlayer)
                                }
                                PlaybackStateAccess.setStallTime(adPlayer, 0L)
                                PlaybackStateAccess.setBuffering(adPlayer, false)
                            }
                        }
                        catch (e: Throwable)
                        {
                            e.message
                        }
                    }

                    // Progress is reported only for a positive si() and only when the position
                    // moved, but lastPosition is always updated.
                    if (adPlayer.si() > 0L)
                    {
                        if (PlaybackStateAccess.lastPosition(adPlayer) != position)
                        {
                            PlaybackStateAccess.notifyProgress(adPlayer, position, adPlayer.si())
                        }
                        PlaybackStateAccess.setLastPosition(adPlayer, position)
                    }

                    // Polling continues every checkInterval until ZYk() is true; the last report
                    // then uses si() as both values.
                    if (!adPlayer.ZYk())
                    {
                        PlaybackStateAccess.handler(adPlayer)?.postDelayed(this, PlaybackStateAccess.checkInterval(adPlayer))
                    }
                    else
                    {
                        PlaybackStateAccess.notifyProgress(adPlayer, adPlayer.si(), adPlayer.si())
                    }
                }
            }

            3 ->
            {
                val request = target as m_2
                request.c.d(request)
            }

            4 ->
            {
                val fragment = target as ScanResultFragment
                val list = fragment.resultItems
                list.clear()
                list.add(InfoItem("IP", fragment.wifiHelper?.ipAddress().toString()))

                // The !! throws NullPointerException if the manager or connection info is null.
                // Level is 0 to 4, and 0 shows as "0%".
                val signalLevel = WifiManager.calculateSignalLevel(fragment.wifiManager?.connectionInfo?.rssi!!, 5)
                val signalPercentRe =
                    when (signalLevel)
                    {
                        1 -> "30%"
                        2 -> "50%"
                        3 -> "75%"
                        4 -> "100%"
                        else -> "0%"
                    }

                list.add(InfoItem("Signal", signalPercentRe))
                list.add(InfoItem("Frequency", fragment.wifiManager?.connectionInfo?.frequency.toString()))
                list.add(InfoItem("RSSI", fragment.wifiManager?.connectionInfo?.rssi.toString()))
                list.add(InfoItem("BSSID", fragment.wifiManager?.connectionInfo?.bssid.toString()))

                // The next tick is scheduled before the list refresh, so it still runs if the
                // refresh throws.
                fragment.handler.postDelayed(this, 1000)
                fragment.updateResultList()
            }

            5 ->
            {
                val fragment = target as InfoWifiFragment
                val currentTxBytes = TrafficStats.getTotalTxBytes()
                val currentRxBytes = TrafficStats.getTotalRxBytes()

                if (fragment.lastSampleTime != 0L)
                {
                    val uploadDiff = currentTxBytes - fragment.lastSampleTime
                    // Long division truncates to whole MiB before dividing by 0.125, which is the
                    // same as multiplying by 8. A 1.5 MiB (1,572,864-byte) delta gives 1, then
                    // 8.0.
                    val uploadMbps = uploadDiff / 1024L / 1024L / 0.125
                    SpeedFormatter.formatSpeed(uploadMbps)
                }

                if (fragment.lastRefreshTime != 0L)
                {
                    val downloadDiff = currentRxBytes - fragment.lastRefreshTime
                    val downloadMbps = downloadDiff / 1024L / 1024L / 0.125
                    SpeedFormatter.formatSpeed(downloadMbps)
                }

                // Total bytes since boot in GiB: 3,221,225,472 bytes gives 3.0, shown below as
                // "3.00GB".
                fragment.labelScale = (currentRxBytes + currentTxBytes) / 1024F / 1024F / 1024F

                // Stores the raw counters for the next tick's delta; zero means no earlier sample,
                // so the first tick skips the speed step.
                fragment.lastRefreshTime = currentRxBytes
                fragment.lastSampleTime = currentTxBytes
                val wifiManager = fragment.requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val isWifiOn = wifiManager.isWifiEnabled


                // --- Status WiFi ---
                fragment.binding.wifiStateText.text = if (isWifiOn) fragment.getString(2132018700) else fragment.getString(2132018701)
                fragment.binding.iconImage.setBackgroundResource(if (isWifiOn) 2131231523 else 2131231522)
                fragment.binding.valueText.text = if (isWifiOn) fragment.getString(2132018700) else fragment.getString(2132018701)
                val color = ContextCompat.getColor(fragment.requireContext(), if (isWifiOn) 2131099758 else 2131099753)
                fragment.binding.wifiStateText.backgroundTintList = ColorStateList.valueOf(color)

                // --- Vizibilitate carduri ---
                fragment.binding.wanContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.ipContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.signalContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.trafficContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.frequencyContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.rssiContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.bssidContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.networkIdContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                fragment.binding.txLinkSppenContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE

                if (isWifiOn)
                {
                    fragment.binding.wanText.text = NetworkAddresses.currentAddress(fragment.requireContext())

                    fragment.binding.wanValueText.text = NetworkAddresses.currentAddress(fragment.requireContext())

                    fragment.binding.ipText.text = fragment.wifiUsageHelper?.ipAddress()

                    // --- Semnal ---
                    val rssi = fragment.wifiManager?.connectionInfo?.rssi!!
                    // maxDays sets the number of levels; any level outside 1 to 4 shows "0%".
                    val bars = WifiManager.calculateSignalLevel(rssi, fragment.maxDays)
                    val signalPercentRe = when (bars) {
                        1 -> "30%"
                        2 -> "50%"
                        3 -> "75%"
                        4 -> "100%"
                        else -> "0%"
                    }
                    fragment.binding.signalText.text = signalPercentRe

                    // --- Trafic total ---
                    fragment.binding.trafficText.text = "%.2f".format(fragment.labelScale).plus("GB")

                    fragment.binding.frequencyText.text = fragment.wifiManager?.connectionInfo?.frequency.toString()

                    fragment.binding.rssiText.text = fragment.wifiManager?.connectionInfo?.rssi.toString()

                    fragment.binding.bssidText.text = fragment.wifiManager?.connectionInfo?.bssid.toString()

                    fragment.binding.networkIdText.text = fragment.wifiManager?.connectionInfo?.networkId.toString()

                    fragment.binding.networkIdText.text = fragment.wifiManager?.connectionInfo?.networkId.toString()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        fragment.binding.txLinkSpeedText.text = fragment.wifiManager?.connectionInfo?.maxSupportedTxLinkSpeedMbps.toString()
                    }
                }

                // Reposts whether WiFi is on or off, so the screen keeps polling after WiFi is
                // switched off.
                fragment.handler.postDelayed(this, fragment.refreshIntervalMs)
            }

            6 ->
            {
                val chartView = target as TooltipChartView
                // only checks the tooltip's type
                chartView.tooltip as ChartTooltip
            }

            7 ->
            {
                val chartView = target as LineChartView
                (chartView.renderer as LineRenderer).render(chartView.chartConfiguration)
            }

            8 ->
            {
                RecyclerViewFastScroller.d((target as RecyclerViewFastScroller).popupTextView, false)
            }

            else ->
            {
                val cleaner = target as ReferenceCleaner
                // releases each reference as soon as it is enqueued
                while (true)
                {
                    // The outer loop means this thread never leaves run(); after an interrupt the
                    // flag is set again and the queue is waited on again.
                    try
                    {
                        while (true)
                        {
                            cleaner.release((cleaner.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    }
                    catch (e: InterruptedException)
                    {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }
}
