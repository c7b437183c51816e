package com.zenbeno.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkStats
import android.net.NetworkStatsHistory
import android.net.NetworkTemplate
import android.net.wifi.WifiManager
import config.AppConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowWifiInfo
import speedtest.LocalSpeedTestServer

/**
 * The phone's network side, for the host: the network statistics service behind NetworkStatsManager
 * (Robolectric registers none, so getSystemService gives null), answering the device's and each app's
 * use from [networkUsage], and the
 * speed-test service of this machine that the setting `speedtest.base_url` points the app at.
 */

/** Bytes a phone recorded on a network ([type]: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE) from [start] to [end] ms, for [uid] or all. */
data class UsageBucket(val type: Int, val start: Long, val end: Long, val rxBytes: Long, val txBytes: Long, val uid: Int = NetworkStats.UID_ALL)

/** What the phone recorded; a test adds its buckets. */
val networkUsage = mutableListOf<UsageBucket>()

/** The local speed-test service (stubs/speedtest), started once per run. */
val speedTestServer: LocalSpeedTestServer by lazy { LocalSpeedTestServer().start() }

fun setUpNetwork() {
    networkUsage.clear()
    ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java, NetworkStatsService())
    System.setProperty(AppConfig.BASE_URL_PROPERTY, speedTestServer.baseUrl)
}

/** The phone joins a Wi-Fi network (5 GHz, good signal), which becomes its active network. */
fun joinWifi() {
    val app = RuntimeEnvironment.getApplication()
    val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val transport = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
    connectivity.setNetworkCapabilities(app.getSystemService(ConnectivityManager::class.java).activeNetwork, transport)
    val info = ShadowWifiInfo.newInstance().also { with(shadowOf(it)) { setRssi(-55); setFrequency(5180); setBSSID("02:00:00:00:01:00"); setNetworkId(1); setLinkSpeed(433) } }
    shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
}

private class NetworkStatsService : INetworkStatsService.Default() {
    override fun openSessionForUsageStats(flags: Int, callingPackage: String?): INetworkStatsSession = Session()
}

private class Session : INetworkStatsSession.Default() {
    /** The device's total on the template's network; a bucket partly inside the span counts in proportion, as on a phone. */
    override fun getDeviceSummaryForNetwork(template: NetworkTemplate, start: Long, end: Long): NetworkStats {
        val stats = NetworkStats(end, 1)
        networkUsage.filter { it.type == template.networkType && it.start < end && it.end > start }.forEach {
            val share = (minOf(end, it.end) - maxOf(start, it.start)).toDouble() / (it.end - it.start)
            stats.insertEntry(NetworkStats.IFACE_ALL, NetworkStats.UID_ALL, NetworkStats.SET_DEFAULT, NetworkStats.TAG_NONE,
                (it.rxBytes * share).toLong(), 0, (it.txBytes * share).toLong(), 0, 0)
        }
        return stats
    }

    /** One app's history on the template's network, from the buckets recorded for its [uid]. */
    override fun getHistoryIntervalForUid(template: NetworkTemplate, uid: Int, set: Int, tag: Int, fields: Int, start: Long, end: Long) =
        NetworkStatsHistory(3_600_000L).apply {
            networkUsage.filter { it.type == template.networkType && it.uid == uid && it.start < end && it.end > start }.forEach {
                recordData(it.start, it.end, NetworkStats.Entry(NetworkStats.IFACE_ALL, uid, NetworkStats.SET_DEFAULT,
                    NetworkStats.TAG_NONE, 0, 0, 0, it.rxBytes, 0, it.txBytes, 0, 0))
            }
        }

    private val NetworkTemplate.networkType
        get() = if (matchRule == NetworkTemplate.MATCH_WIFI) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
}
