/*
 * UsageCollector plays different roles depending on which constructor built it, reusing the three
 * untyped fields for unrelated values. When built from a stream, it keeps a rewinder, a list of
 * header parsers and an ArrayPool, and the image methods rewind the stream and parse or decode it.
 * When built from a Context and an AppStorageListener, collectInstalledApps fills the list with
 * data about non-system apps (permissions, all-files access, storage, and day and week network
 * bytes), adds daily, weekly and monthly usage stats, then calls onReady. Each method casts the
 * fields to the types it expects, so call only the methods that match the constructor used;
 * otherwise the cast throws ClassCastException.
 */
package app.monitoring.filter

import android.Manifest.permission
import android.app.AppOpsManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.zenbeno.app.dao.db.SensorDb
import app.storage.AppData
import app.storage.AppStorageListener
import app.storage.NetworkUsage
import app.storage.UsageRange
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.util.Preconditions
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.proxy.ShellUtils
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale

class UsageCollector {
    /**
     * The meaning of each field depends on the constructor: usageListener holds an ArrayPool, a
     * LinkedHashMap, an AppStorageListener or a SensorInsertAdapter; appList holds parsers, a map
     * or an ArrayList of AppData; context holds a rewinder, a Context or a SensorDb.
     */
    @JvmField
    val usageListener: Any?

    @JvmField
    val appList: Any?

    @JvmField
    val context: Any?

    constructor(stream: InputStream?, parsers: ArrayList<*>?, arrayPool: ArrayPool?) {
        // A null pool or parser list throws here, before anything is stored, but the stream itself
        // is not checked.
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        usageListener = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        appList = parsers
        // context holds the rewinder over the stream; decodeBitmap, getImageType and getOrientation
        // cast it back and rewind it.
        context = InputStreamRewinder(stream, arrayPool)
    }

    /**
     * With both extra fields as maps, only the methods that read just context (permission checks,
     * getLocalIpAddress, getPermissionMap, openAppSettings) match this instance.
     */
    constructor(context: Context) {
        this.context = context
        usageListener = LinkedHashMap<Any?, Any?>()
        appList = LinkedHashMap<Any?, Any?>()
    }

    /**
     * This is the form collectInstalledApps needs: an empty mutable AppData list and a listener
     * that gets onReady.
     */
    constructor(context: Context, readyListener: AppStorageListener) {
        this.context = context
        usageListener = readyListener
        appList = ArrayList<AppData>()
    }

    /**
     * context holds the database here, so none of the methods that cast context to Context or
     * InputStreamRewinder match this instance.
     */
    constructor(sensorDb: SensorDb?) {
        context = sensorDb
        usageListener = SensorInsertAdapter()
        appList = SensorUpdateAdapter()
    }

    /**
     * Both conditions must hold: fine location must be granted and the usage-stats app-op must be
     * allowed.
     */
    fun hasLocationAccess(): Boolean {
        return ContextCompat.checkSelfPermission(
            context as Context,
            permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED && hasUsageStatsAccess()
    }

    /**
     * Q and later use unsafeCheckOpNoThrow, and older releases use checkOpNoThrow. Any mode other
     * than MODE_ALLOWED, including MODE_DEFAULT, gives false.
     */
    fun hasUsageStatsAccess(): Boolean {
        val context = this.context as Context
        return when {
            VERSION.SDK_INT >= VERSION_CODES.Q -> (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )

            else -> (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        } == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Collects data about installed apps.
     *
     * This function gathers information about each installed app that is not a system app, including its name,
     * package name, icon, permissions, usage stats, network usage and storage stats. It stores this information in
     * the [appList] property and notifies the listener when done.
     */
    @Synchronized // the list screen starts a collection in onViewCreated and another in onResume
    fun collectInstalledApps() {
        val context = this.context as Context
        val appList = this.appList as ArrayList<AppData>

        // Once the list is filled, later calls return here without calling onReady again, so the
        // data is gathered only once per instance. Because of the lock, a second call waits for
        // the first to finish and then returns at this point.
        if (appList.isNotEmpty()) return
        appList.clear()

        val applications = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // An app is kept only if neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP is set, so
        // preinstalled apps that were updated are excluded too.
        val apps = applications.filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 && (it.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 }

        for (app in apps) {
            val name = app.loadLabel(context.packageManager).toString()
            val icon = context.packageManager.getApplicationIcon(app.packageName)

            // Keys are the permissions the app requests, each mapped to whether it is granted. The
            // two entries added below are extra keys that are not real permission names.
            val permissions = getPermissionMap(app.packageName)

            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The default is IGNORED, so if the check throws, the app counts as not having
            // all-files access.
            var storageMode = AppOpsManager.MODE_IGNORED
            try {
                storageMode = if (VERSION.SDK_INT >= VERSION_CODES.Q) {
                    appOpsManager.unsafeCheckOpNoThrow("android:manage_external_storage", app.uid, app.packageName)
                } else {
                    appOpsManager.checkOpNoThrow("android:manage_external_storage", app.uid, app.packageName)
                }
            } catch (e: Exception) {
                // The mode stays "ignored" when the check fails
            }

            // MODE_DEFAULT means the app-op defers to the runtime permission, so the grant is
            // checked for the app's uid. For example, DEFAULT plus a granted
            // MANAGE_EXTERNAL_STORAGE gives true.
            val isAllFilesAccess = when (storageMode) {
                AppOpsManager.MODE_ALLOWED -> true
                AppOpsManager.MODE_IGNORED, AppOpsManager.MODE_ERRORED -> false
                AppOpsManager.MODE_DEFAULT -> context.checkPermission(
                    "android.permission.MANAGE_EXTERNAL_STORAGE",
                    Process.myPid(),
                    app.uid
                ) == PackageManager.PERMISSION_GRANTED
                else -> false
            }

            permissions["StorageManager"] = isAllFilesAccess

            // This is true if any of the six permissions is requested and granted; a permission
            // the app does not request counts as false through getOrDefault.
            permissions["MediaAccess"] = permissions.getOrDefault("android.permission.MEDIA_CONTENT_CONTROL", false) || permissions.getOrDefault("android.permission.MANAGE_MEDIA", false) || permissions.getOrDefault("android.permission.READ_MEDIA_VIDEO", false) || permissions.getOrDefault("android.permission.READ_MEDIA_IMAGES", false) || permissions.getOrDefault("android.permission.READ_EXTERNAL_STORAGE", false) || permissions.getOrDefault("android.permission.WRITE_EXTERNAL_STORAGE", false)

            // If the query throws (for example, without usage-stats access), stats stay null and
            // the app is still added with a null storageStats.
            var stats: StorageStats? = null
            try {
                val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                stats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            var networkUsages = mutableMapOf<UsageRange, NetworkUsage>()
            // This tests whether INTERNET is requested, not whether it is granted. Apps that do
            // not request it keep an empty network map.
            if(permissions.containsKey("android.permission.INTERNET")) {
                networkUsages = mutableMapOf()
                try {
                    val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

                    val uid = app.uid

                    //Collect all ranges
                    for (range in listOf(UsageRange.DAY, UsageRange.WEEK)) {
                        //accumulating bytes
                        val startCal = Calendar.getInstance()
                        // The window runs from one day or one week before now up to now. A WEEK
                        // range with the clock at Monday 10:00 starts at the previous Monday
                        // 10:00.
                        startCal.add(if (range == UsageRange.WEEK) Calendar.WEEK_OF_YEAR else Calendar.DAY_OF_YEAR, -1)
                        val networkStatsWifi =
                            networkStatsManager.queryDetailsForUid(
                                ConnectivityManager.TYPE_WIFI,
                                null,
                                startCal.timeInMillis,
                                Calendar.getInstance().timeInMillis,
                                uid
                            )
                        // The nested try/finally blocks close each NetworkStats even when the
                        // mobile query or the bucket reads throw. Wifi is opened first, so it is
                        // closed last.
                        try {
                        val startCal2 = Calendar.getInstance()
                        startCal2.add(if (range == UsageRange.WEEK) Calendar.WEEK_OF_YEAR else Calendar.DAY_OF_YEAR, -1)
                        val networkStatsMobile =
                            networkStatsManager.queryDetailsForUid(
                                ConnectivityManager.TYPE_MOBILE,
                                null,
                                startCal2.timeInMillis,
                                Calendar.getInstance().timeInMillis,
                                uid
                            )
                        try {
                        // One Bucket per network is reused, because getNextBucket overwrites its
                        // fields on each call.
                        val mobileBucket = NetworkStats.Bucket()
                        val wifiBucket = NetworkStats.Bucket()
                        var mobileRxBytes = 0L
                        var mobileTxBytes = 0L
                        // Rx bytes are summed as received and Tx bytes as sent across every bucket
                        // in the window.
                        while (networkStatsMobile.hasNextBucket()) {
                            networkStatsMobile.getNextBucket(mobileBucket)
                            mobileRxBytes += mobileBucket.rxBytes
                            mobileTxBytes += mobileBucket.txBytes
                        }

                        var wifiRxBytes = 0L
                        var wifiTxBytes = 0L
                        while (networkStatsWifi.hasNextBucket()) {
                            networkStatsWifi.getNextBucket(wifiBucket)
                            wifiRxBytes += wifiBucket.rxBytes
                            wifiTxBytes += wifiBucket.txBytes
                        }
                        val networkUsage = NetworkUsage()
                        networkUsage.packageName = app.packageName
                        networkUsage.bytesSentWifi = wifiTxBytes
                        networkUsage.bytesReceivedWifi = wifiRxBytes
                        networkUsage.bytesSentMobile = mobileTxBytes
                        networkUsage.bytesReceivedMobile = mobileRxBytes
                        networkUsages[range] = networkUsage
                        } finally {
                            networkStatsMobile.close()
                        }
                        } finally {
                            networkStatsWifi.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // The time-usage maps of each AppData are still empty here and are filled by the
            // second pass below.
            appList.add(AppData(appInfo = app, appName = name, appIcon = icon, packageName = app.packageName, appPermissionsMap = permissions,
                networkUsage = networkUsages, storageStats = stats
            ))
        }


        //Daily history, daily, weekly, monthly
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val dailyAppUsageListHistory = mutableListOf<List<UsageStats>>()

        // i runs from 0 to 7, which gives eight one-day windows for today and the seven days
        // before it. Only the hour is reset, so minutes and seconds come from now, and hour 24
        // rolls over to the next day. At 14:30:10 on the 10th, i=2 queries the 8th 00:30:10 to the
        // 9th 00:30:10.
        for (i in 0..7) {
            dailyAppUsageListHistory += usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY,
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)

                    add(Calendar.DAY_OF_YEAR,-i)
                }.timeInMillis,
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 24)

                    add(Calendar.DAY_OF_YEAR,-i)
                }.timeInMillis
            )
        }



        // This is today's window, from hour 0 today to hour 0 tomorrow, keeping the current
        // minutes and seconds.
        val dailyAppUsageList = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)

            }.timeInMillis,
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 24)

            }.timeInMillis
        )

        // The weekly window starts one week before today's hour 0 and ends at tomorrow's hour 0.
        val weeklyAppUsageList = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_WEEKLY,
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                add(Calendar.WEEK_OF_YEAR,-1)
            }.timeInMillis,
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 24)
            }.timeInMillis
        )

        // The monthly window starts one calendar month before today's hour 0 and ends at
        // tomorrow's hour 0.
        val monthlyAppUsageList = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_MONTHLY,
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                add(Calendar.MONTH,-1)
            }.timeInMillis,
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 24)
            }.timeInMillis
        )



        // This second pass matches the usage stats to each collected app by package name. When it
        // ends, onReady runs on the calling thread while the lock is still held.
        for (app in appList) {
            // Days with no entry for the package are dropped, so the list can hold fewer than
            // eight items. It is ordered from today backwards, and each day keeps the first
            // matching entry.
            val historyUsageOfSelectedApp = dailyAppUsageListHistory.mapNotNull { it.find { s -> s.packageName == app.packageName } }
            val timeUsages = app.timeUsages

            val timeUsage = app.timeUsage
            val packageName = app.packageName

            // The per-day history goes into timeUsages under WEEK; the single aggregated entries
            // go into timeUsage below.
            timeUsages[UsageRange.WEEK]= historyUsageOfSelectedApp.toList()

            val dailyUsage =
                dailyAppUsageList.find { it.packageName == packageName }
            // A range with no matching stats is left out of timeUsage rather than stored as null;
            // the same holds for the weekly and monthly entries below.
            if (dailyUsage != null) {
                timeUsage[UsageRange.DAY] = dailyUsage
            }

            val weeklyUsage =
                weeklyAppUsageList.find { it.packageName == packageName }
            if (weeklyUsage != null) {
                timeUsage[UsageRange.WEEK] = weeklyUsage
            }

            val monthlyUsage =
                monthlyAppUsageList.find { it.packageName == packageName }
            if (monthlyUsage != null) {
                timeUsage[UsageRange.MONTH] = monthlyUsage
            }
        }
        (usageListener as AppStorageListener).onReady()
    }

    /**
     * This returns the host address of the first link address on the active network, which may be
     * IPv4 or IPv6 depending on its order. It returns an empty string when there is no active
     * network, no link properties or no addresses.
     */
    fun getLocalIpAddress(): String {

            val connectivityManager = (context as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val linkProperties = network?.let { connectivityManager.getLinkProperties(it) }

            if (linkProperties != null) {
                return linkProperties.linkAddresses?.firstOrNull()?.address?.hostAddress ?: ""
            }

        return ""
    }


    /**
     * This builds a map from each requested permission to its grant state, in the order the
     * package declares them. The map is empty when the package requests none. An unknown package
     * makes getPackageInfo throw NameNotFoundException, which is not caught here.
     */
    fun getPermissionMap(packageName: String): LinkedHashMap<String, Boolean> {
        val context = this.context as Context
        val pkgMan: PackageManager
        val result = LinkedHashMap<String, Boolean>()

        pkgMan = context.packageManager

        val packages =
            pkgMan.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        val requestedPermissions = packages?.requestedPermissions

        if (requestedPermissions != null) {
            for (requestedPermission in requestedPermissions) {
                // The check is made for the target package, not for this app.
                val isGranted =
                    pkgMan.checkPermission(requestedPermission, packages.packageName) == PackageManager.PERMISSION_GRANTED
                result[requestedPermission] = isGranted
            }
        }
        return result
    }

    /**
     * This opens the system app-details screen for the given package through a package: URI.
     */
    fun openAppSettings(packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        (context as Context).startActivity(intent)
    }


    companion object {

        /**
         * The conversion uses binary units (1024³ bytes per gigabyte) and Float division, so
         * fractions survive; Long division would truncate to whole gigabytes. For example,
         * 536870912 bytes gives 0.50.
         */
        @JvmStatic
        fun bytesToGigabytes(bytes: Long): Float {
            // The value is formatted with the root locale, so toFloat always accepts it. For
            // example, 1610612736 bytes gives 1.50.
            return String.format(Locale.ROOT, "%.2f", bytes / 1024f / 1024f / 1024f).toFloat()
        }
    }


    /**
     * The stream is rewound first, so decoding starts at byte 0 even after getImageType or
     * getOrientation has read the header.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (context as InputStreamRewinder).rewindAndGet()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * The stored parsers are tried on the rewound stream, with the ArrayPool supplying buffers;
     * any IOException from reading passes to the caller.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType? {
        @Suppress("UNCHECKED_CAST")
        val parsers = appList as List<ImageHeaderParser>
        val stream = (context as InputStreamRewinder).rewindAndGet()
        return ShellUtils.getImageType(parsers, stream, usageListener as ArrayPool)
    }

    /**
     * This follows the same rewind-then-parse path as getImageType, but asks the parsers for the
     * orientation value.
     */
    @Throws(IOException::class)
    fun getOrientation(): Int {
        @Suppress("UNCHECKED_CAST")
        val parsers = appList as List<ImageHeaderParser>
        val stream = (context as InputStreamRewinder).rewindAndGet()
        return ShellUtils.getOrientation(parsers, stream, usageListener as ArrayPool)
    }

    /**
     * This works only on instances built from a stream, since it casts context to
     * InputStreamRewinder.
     */
    fun resetStream() {
        // Stops the buffer from growing beyond its current size
        (context as InputStreamRewinder).fixMarkLimits()
    }
}
