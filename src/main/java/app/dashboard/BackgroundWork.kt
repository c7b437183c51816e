/*
 * Runs one background job picked by the integer kind given at construction, casting target to the
 * type that job needs: a download speed test, scan-screen steps, a permission callback, seeding a
 * sensors table, listing bonded Bluetooth devices, collecting installed apps, or reading storage
 * statistics. Each call to execute runs only the job for that kind, and any kind not matched from
 * 0 to 6 falls through to the storage job. A target of the wrong type fails with a
 * ClassCastException at the first cast. Results mostly reach callers through LiveData, view
 * changes, shared fields or UI-thread calls rather than the returned value.
 */
package app.dashboard

import android.app.usage.StorageStatsManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.bluetooth.BluetoothDeviceInfo
import app.callback.SpeedTestRunner
import app.storage.StorageStat
import app.ui.observers.BluetoothInfoViewModel
import app.ui.wifi.ServerTestCallbacks
import app.util2.AppUtils
import app.util2.trackTotalAmount
import app.util2.trackUsedAmount
import com.airbnb.lottie.LottieAnimationView
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment
import com.zenbeno.app.ui.onboarding.OnboardingFragment
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import com.zenbeno.app.ui.scan.ScanFragment
import com.zenbeno.app.ui.scan_represent.ScanRepresentFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.EnumMap
import java.util.UUID
import kotlin.math.roundToInt

class BackgroundWork(
    private val kind: Int,
    private val target: Any,
) {
    /**
     * The return value is whatever the chosen branch ends with, which is Unit for most kinds.
     */
    fun execute(): Any = when (kind) {
        6 -> {
            val runner = target as SpeedTestRunner
            val startTime = System.currentTimeMillis()
            var connection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            // Addresses are tried in list order, starting with the largest image; only the first
            // one that answers HTTP 200 is downloaded.
            val servers = listOf(
                runner.url + "random4000x4000.jpg",
                runner.url + "random4000x4000.jpg",
                runner.url + "random4000x4000.jpg",
                runner.url + "random4000x4000.jpg",
                runner.url + "random3000x3000.jpg",
                runner.url + "random2000x2000.jpg",
                runner.url + "random1000x1000.jpg",
            )
            try {
            for (address in servers) {
                val connectionUrl = URL(address)
                connection = connectionUrl.openConnection() as HttpURLConnection
                // Each failed address opens a fresh connection, so connection always holds the
                // most recent one.
                connection!!.connect()
                if (connection!!.responseCode == HttpURLConnection.HTTP_OK) {
                    val buffer = ByteArray(10 * 1024)
                    inputStream = connection!!.inputStream
                    do {
                        val count = if (inputStream != null) inputStream.read(buffer) else 0
                        // totalBytes is shared on SpeedTestRunner and is not reset here, so it
                        // keeps adding to whatever value it already held.
                        SpeedTestRunner.totalBytes += count
                        val elapsedSeconds =
                            (System.currentTimeMillis() - startTime) / 1000.0
                        if (SpeedTestRunner.totalBytes >= 0) {
                            // The byte total is converted to megabits and divided by the seconds
                            // elapsed since start. For example, 25,000,000 bytes after 10 s gives
                            // 200 megabits and 20.0 Mbps.
                            val speed = SpeedTestRunner.totalBytes * 8 / 1000000 / elapsedSeconds
                            try {
                                // The speed is rounded to two decimals with HALF_UP, so 12.345
                                // becomes 12.35.
                                runner.speedMbps =
                                    BigDecimal(speed)
                                        .setScale(2, RoundingMode.HALF_UP)
                                        .toDouble()
                            } catch (_: Exception) {
                                // BigDecimal rejects an infinite or NaN speed, which happens when
                                // elapsedSeconds is still 0.0, and the speed then reads 0.0.
                                runner.speedMbps = 0.0
                            }
                        } else {
                            runner.speedMbps = 0.0
                        }
                    } while (!(runner.downloaded > runner.total || SpeedTestRunner.cancelled))
                    // Ends the address loop, so later, smaller images are not fetched once one
                    // download has finished.
                    break
                } else {
                    // A non-200 status reports the response message, but only when it is non-null.
                    // The shared cancelled flag is set once no address answered HTTP 200.
                    val errorMessage = connection!!.responseMessage
                    errorMessage?.let { (runner.callbacks as ServerTestCallbacks).onError(it) }
                    connection!!.disconnect()
                }
            }
            if (inputStream == null) SpeedTestRunner.cancelled = true
            } finally {
            // The stream and connection from the last address opened are released here.
            inputStream?.close()
            connection?.disconnect()
            }
            Unit
        }
        5 -> {
            val fragment = target as ScanRepresentFragment
            try {
                // Skips are requested once unconditionally and a second time only on the first
                // pass, when hasPendingNavigation is still false, which also sets that flag.
                fragment.hasAppliedTheme = true
                fragment.mainViewModel.skipScans()
                if (!fragment.hasPendingNavigation) {
                    fragment.hasPendingNavigation = true
                    fragment.mainViewModel.skipScans()
                }
                // The current scan is refreshed from getCurrentScan before its section picks the
                // feature to open. A null scan passes a null section.
                fragment.mainViewModel.currentScan = fragment.mainViewModel.getCurrentScan()
                val scan = fragment.mainViewModel.currentScan
                fragment.openFeature(scan?.section)
            } catch (e: Exception) {
                // On any failure the first-start preference is cleared and the screen navigates to
                // the dashboard instead of a feature.
                fragment.context?.let { setPref ->
                    AppUtils.putBooleanPref(setPref, "ALPHA_FIRST_START_APP", false)
                }
                fragment.findNavController().navigate(R.id.action_accessScanRepresentToDashboard)
            }
            Unit
        }
        4 -> {
            val fragment = target as ScanFragment
            // The last progress view is never swapped for its success icon. With 3 views, indices
            // 0 and 1 are swapped, while index 2 only advances the counter.
            if (fragment.progressIndex < fragment.progressViews.size - 1) {
                val progressView = fragment.progressViews[fragment.progressIndex] as LottieAnimationView
                val successView = fragment.successViews[fragment.progressIndex] as ImageView
                progressView.cancelAnimation()
                progressView.visibility = View.GONE
                successView.visibility = View.VISIBLE
            }
            // This is the branch's value, and the postfix increment yields the index from before
            // the increment.
            fragment.progressIndex++
        }
        3 -> {
            val fragment = target as PermissionRequestFragment
            fragment.callback?.invoke()
            Unit
        }
        2 -> {
            val fragment = target as OnboardingFragment
            val viewModel = fragment.sensorsViewModel
            val database = viewModel.sensorsDao.context as RoomDatabase
            // The flags request a writable connection that runs the block inside a transaction,
            // blocking the calling thread until it completes.
            performBlocking(
                database,
                false,
                true,
            ) { connection: SQLiteConnection ->
                val query = "" +
                    "INSERT OR REPLACE INTO sensors (`index`, sensor_name, type, state) VALUES " +
                    "(0, 'sensor1', 'type1', 0)," +
                    "(1, 'sensor2', 'type2', 0)," +
                    "(2, 'sensor3', 'type3', 0)," +
                    "(3, 'sensor4', 'type4', 0)," +
                    "(4, 'sensor5', 'type5', 0)" +
                    ";"
                connection.execSQL(query)
            }
        }
        1 -> {
            val viewModel = target as BluetoothInfoViewModel
            val liveData = viewModel.stateLiveData
            val repository = viewModel.repository
            // Without Bluetooth permission the device list is null, and after orEmpty the
            // observers get an empty list.
            val devices = if (!repository.hasBluetoothPermissions()) {
                null
            } else {
                val adapter = repository.second as BluetoothAdapter?
                val bonded = adapter?.bondedDevices
                // A missing adapter is treated as having no bonded devices, which also yields an
                // empty list.
                ArrayList(
                    (bonded ?: emptySet()).map { device: BluetoothDevice ->
                        val majorClass =
                            device.bluetoothClass?.majorDeviceClass ?: 0
                        BluetoothDeviceInfo(
                            device.name,
                            device.address,
                            device.type,
                            majorClass,
                            device.bondState == BluetoothDevice.BOND_BONDED,
                            device.bluetoothClass,
                        )
                    },
                )
            }
            // postValue is used so the list can be delivered from a background thread.
            liveData.postValue(devices.orEmpty().toList())
        }
        0 -> {
            val fragment = target as AppsMonitoringFragment
            fragment.viewModel.appManager.collectInstalledApps()
            Unit
        }
        else -> {
            // Collects storage statistics of every volume and hands them to the UI thread
            val activity = target as MainActivity
            val stats: EnumMap<StorageStat, String> = EnumMap(StorageStat::class.java)
            val statsManager: StorageStatsManager? =
                activity.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager?
            val storageManager: StorageManager =
                activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val volumes: List<StorageVolume> = storageManager.storageVolumes
            // Every volume writes the same map keys, so the values left at the end are those of
            // the last volume processed. A volume that throws partway keeps only the keys it
            // managed to write.
            for (volume in volumes) {
                try {
                    val uuidStr: String? = volume.uuid
                    val uuid = StorageManager.UUID_DEFAULT
                    // A null or unparsable volume UUID falls back to StorageManager.UUID_DEFAULT.
                    val resolvedUuid = if (uuidStr != null) {
                        try {
                            UUID.fromString(uuidStr)
                        } catch (_: Exception) {
                            uuid
                        }
                    } else {
                        uuid
                    }
                    val free = Formatter.formatShortFileSize(
                        activity,
                        statsManager!!.getFreeBytes(resolvedUuid)
                    )
                    stats[StorageStat.FREE] = free
                    val total = Formatter.formatShortFileSize(
                        activity,
                        statsManager.getTotalBytes(resolvedUuid)
                    )
                    stats[StorageStat.TOTAL] = total
                    // Stored as the raw byte count, unlike the formatted strings stored alongside
                    // it.
                    val totalBytes: String = statsManager.getTotalBytes(resolvedUuid).toString()
                    stats[StorageStat.TOTAL_BYTES] = totalBytes
                    val used = Formatter.formatShortFileSize(
                        activity,
                        statsManager.getTotalBytes(resolvedUuid) -
                            statsManager.getFreeBytes(resolvedUuid)
                    )
                    stats[StorageStat.USED] = used
                    // Used space is total minus free, as a rounded percent. For example,
                    // 128,000,000,000 total and 32,000,000,000 free gives 75, stored as "75%". A
                    // total of 0 gives NaN, and roundToInt throws, which the catch below absorbs.
                    val percentage = (
                        (statsManager.getTotalBytes(resolvedUuid) -
                            statsManager.getFreeBytes(resolvedUuid)).toDouble() /
                            statsManager.getTotalBytes(resolvedUuid) * 100
                        ).roundToInt()
                    stats[StorageStat.PERCENTAGE] = "$percentage%"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val activity2 = activity
            val stats2 = stats
            // The tracking calls run on the UI thread. Either value is null when no volume reached
            // that key.
            activity2.runOnUiThread {
                activity2.trackTotalAmount(stats2[StorageStat.TOTAL_BYTES])
                activity2.trackUsedAmount(stats2[StorageStat.PERCENTAGE])
            }
        }
    }
}
