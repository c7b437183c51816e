/*
 * Refreshes Wi-Fi screens on a timer by reading WifiManager connection info and TrafficStats byte
 * totals, writing them into a fragment's list or view binding, then posting the same runnable back
 * onto that fragment's handler. Branch 4 rebuilds ScanResultFragment.resultItems once a second.
 * Branch 5 keeps the previous byte totals in InfoWifiFragment fields between runs so that each run
 * measures what moved since the last one. Any other task code throws IllegalArgumentException.
 */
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
import format.SpeedFormatter
import network.NetworkAddresses

/**
 * Runs one of several periodic or one-shot jobs chosen by taskType; target must be of the type
 * that branch casts to, or a ClassCastException is thrown. Branches 4 and 5 post this same
 * instance again, so removing this instance's callbacks from the handler they use stops the
 * loop.
 */
class ViewUpdateRunnable (@JvmField val target: Any, @JvmField val taskType: Int) : Runnable
{

    override fun run()
    {
        when (taskType)
        {
            4 ->
            {
                val fragment = target as ScanResultFragment
                val list = fragment.resultItems
                // The list is cleared and rebuilt on every tick, so after a completed run it holds
                // five label/value pairs in the order IP, Signal, Frequency, RSSI, BSSID.
                list.clear()
                list.add(Pair("IP", fragment.wifiHelper?.getLocalIpAddress().toString()))

                // With 5 levels, calculateSignalLevel returns 0 to 4; the mapping below turns
                // level 3 into "75%" and level 0 into "0%".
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

                list.add(Pair("Signal", signalPercentRe))
                list.add(Pair("Frequency", fragment.wifiManager?.connectionInfo?.frequency.toString()))
                list.add(Pair("RSSI", fragment.wifiManager?.connectionInfo?.rssi.toString()))
                list.add(Pair("BSSID", fragment.wifiManager?.connectionInfo?.bssid.toString()))

                // Rescheduling happens before updateResultList, so the next tick is already queued
                // even if that update throws.
                fragment.handler.postDelayed(this, 1000)
                fragment.updateResultList()
            }

            5 ->
            {
                val fragment = target as InfoWifiFragment
                val currentTxBytes = TrafficStats.getTotalTxBytes()
                val currentRxBytes = TrafficStats.getTotalRxBytes()

                // Zero marks the first run, when no previous total exists yet; lastSampleTime
                // holds the previous transmit total and lastRefreshTime the previous receive
                // total, both set at the end of this branch.
                if (fragment.lastSampleTime != 0L)
                {
                    val uploadDiff = currentTxBytes - fragment.lastSampleTime
                    // Whole mebibytes are taken by Long division before dividing by 0.125, which
                    // multiplies by 8: a 3,145,728-byte difference gives 3 and then 24.0, while
                    // 1,500,000 bytes truncates to 1 and then 8.0.
                    val uploadMbps = uploadDiff / 1024L / 1024L / 0.125
                    SpeedFormatter.formatSpeed(uploadMbps)
                }

                if (fragment.lastRefreshTime != 0L)
                {
                    val downloadDiff = currentRxBytes - fragment.lastRefreshTime
                    val downloadMbps = downloadDiff / 1024L / 1024L / 0.125
                    SpeedFormatter.formatSpeed(downloadMbps)
                }

                // Sum of both totals in GiB; for example 2,147,483,648 bytes gives 2.0, which the
                // traffic text later shows as "2.00GB".
                fragment.labelScale = (currentRxBytes + currentTxBytes) / 1024F / 1024F / 1024F

                // Stored only after the differences above are taken, so the next run measures just
                // the bytes moved since this one.
                fragment.lastRefreshTime = currentRxBytes
                fragment.lastSampleTime = currentTxBytes
                val wifiManager = fragment.requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val isWifiOn = wifiManager.isWifiEnabled


                // --- Status WiFi ---
                fragment.binding.wifiStateText.text = if (isWifiOn) fragment.getString(2132018700) else fragment.getString(2132018701)
                // Icon background and value text follow the same enabled flag as the state label
                // above, each choosing between two resources.
                fragment.binding.iconImage.setBackgroundResource(if (isWifiOn) 2131231523 else 2131231522)
                fragment.binding.valueText.text = if (isWifiOn) fragment.getString(2132018700) else fragment.getString(2132018701)
                val color = ContextCompat.getColor(fragment.requireContext(), if (isWifiOn) 2131099758 else 2131099753)
                fragment.binding.wifiStateText.backgroundTintList = ColorStateList.valueOf(color)

                // --- Vizibilitate carduri ---
                fragment.binding.wanContainer.visibility = if (isWifiOn) View.VISIBLE else View.GONE
                // These containers, together with wanContainer above, use GONE rather than
                // INVISIBLE when Wi-Fi is off, so they take no layout space; their text is
                // refreshed only in the block below while Wi-Fi is on.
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
                    // WAN text and WAN value both get a NetworkAddresses.currentAddress result,
                    // fetched in two separate calls.
                    fragment.binding.wanText.text = NetworkAddresses.currentAddress(fragment.requireContext())

                    fragment.binding.wanValueText.text = NetworkAddresses.currentAddress(fragment.requireContext())

                    fragment.binding.ipText.text = fragment.wifiUsageHelper?.getLocalIpAddress()

                    // --- Semnal ---
                    val rssi = fragment.wifiManager?.connectionInfo?.rssi!!
                    // The level count comes from fragment.maxDays; the mapping below only names
                    // levels 1 to 4, so any other level, including 0, shows "0%".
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

                    // maxSupportedTxLinkSpeedMbps exists on WifiInfo only from API 30 (R); on
                    // older devices the link-speed text keeps whatever it held before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        fragment.binding.txLinkSpeedText.text = fragment.wifiManager?.connectionInfo?.maxSupportedTxLinkSpeedMbps.toString()
                    }
                }

                // Reposted whether or not Wi-Fi is on, at the fragment's own interval; an
                // exception anywhere above skips this call and ends the loop.
                fragment.handler.postDelayed(this, fragment.refreshIntervalMs)
            }

            else -> throw IllegalArgumentException("taskType $taskType")
        }
    }
}
