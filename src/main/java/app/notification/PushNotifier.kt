package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import battery.BatteryData
import battery.BatteryInfo
import app.network.DelegatingHandler
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.notifications.EventLoggingWorker
import com.zenbeno.app.notifications.NotificationService
import app.tint.AppUtils
import notification.NotificationContent
import app.proxy.ShellUtils
import scan.ScanSection
import model.ChargeState
import app.notifications.work.NotificationTask
import java.util.concurrent.ThreadLocalRandom

abstract class PushNotifier(val context: Context) {
    var builder: NotificationCompat.Builder? = null
    var addContext: BatteryData? = null
    var pref: BatteryData? = null
    var listener: DelegatingHandler? = null
    var screenOn = true

    init {
        val androidChannel = NotificationChannel("alpha_cleaner", "alpha_cleaner", NotificationManager.IMPORTANCE_HIGH)
        androidChannel.description = "default chanel"
        androidChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        androidChannel.setBypassDnd(true)
        (context.getSystemService(NotificationManager::class.java) as NotificationManager)
            .createNotificationChannel(androidChannel)
    }

    fun postNotification(notification: NotificationContent, force: Boolean) {
        val notificationId = ThreadLocalRandom.current().nextInt(10, 9999)
        val contentIntent = notification.contentIntent
        val progress = notification.progressStyle
        contentIntent.putExtra("notificationId", notificationId)
        val receiver = (this as NotificationHelper).service as NotificationService
        val packageReceiver = receiver.packageReceiver
        val ticker = notification.ticker
        val contentTitleVar = notification.contentTitle
        val groups = packageReceiver[contentIntent.action]
        if (groups != null) {
            val notifier = receiver.helper
            if (notifier != null) {
                (notifier.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(groups)
            }
            packageReceiver.remove(contentIntent.action)
        }
        val big = RemoteViews(receiver.packageName, notification.contentView)
        val small = RemoteViews(receiver.packageName, notification.contentBigView)
        val signed = contentIntent.getStringExtra("packageName")

        if ((contentIntent.action == "SYSTEM_SCAN" || contentIntent.action == null) && (signed == null)) {
            contentIntent.action = "SYSTEM_SCAN"
            big.setImageViewResource(R.id.cl_system_info_main, R.drawable.gps_fix)
            small.setImageViewResource(R.id.cl_system_info_main, R.drawable.gps_fix)
            big.setTextViewText(R.id.cl_window_back, receiver.getString(R.string.int_training_outward))
            small.setTextViewText(R.id.cl_window_back, receiver.getString(R.string.int_training_outward))
            big.setTextViewText(2131362934, receiver.getString(R.string.exit_fields))
            small.setTextViewText(2131362934, receiver.getString(R.string.exit_fields))
            big.setTextViewText(R.id.cl_window_back, receiver.getString(R.string.int_training_outward))
            big.setTextViewText(2131362294, receiver.getString(R.string.rep_android_secured))
            small.setTextViewText(2131362294, receiver.getString(R.string.rep_android_secured))
        }
        var intArray: String? = null
        var columnsId: StorageStats? = null
        if (contentIntent.getBooleanExtra("isMedia", false) && (signed != null)) {
            intArray = try {
                val packageManager = receiver.packageManager
                val info = packageManager.getApplicationInfo(signed, 0)
                val label = info.loadLabel(packageManager)
                label.toString()
            } catch (e: Exception) {
                signed
            }

            try {
                val storageStatsManager =
                    receiver.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                columnsId = storageStatsManager.queryStatsForPackage(
                    StorageManager.UUID_DEFAULT,
                    signed,
                    android.os.Process.myUserHandle()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val icon = try {
                receiver.packageManager.getApplicationIcon(signed)
            } catch (e: Exception) {
                null
            }

            val iconBitmap = icon?.toBitmap(150, 150)

            big.setImageViewBitmap(R.id.cl_system_info_main, iconBitmap)
            small.setImageViewBitmap(R.id.cl_system_info_main, iconBitmap)

            // Without storage stats a random size is shown instead
            val reclaimedBytes = columnsId?.let { AppUtils.formatSize(it.cacheBytes) }
            val reclaimedformatted  = reclaimedBytes ?: (IntRange(85, 345).random().toString() + " Mb")

            big.setTextViewText(
                2131362934,
                receiver.getString(
                    R.string.uses_l2tpd_modules,
                    intArray,
                    reclaimedformatted
                )
            )
            small.setTextViewText(R.id.cl_window_back, intArray)

            val reclaimedBytesFormatted  = columnsId?.let { AppUtils.formatSize(it.cacheBytes) }
            val reclaimedDataFormatted  = reclaimedBytesFormatted ?: (IntRange(85, 345).random().toString() + " Mb")
            small.setTextViewText(2131362117, reclaimedDataFormatted )

            val bytesResiduals     = columnsId?.let { AppUtils.formatSize(it.dataBytes) }
            val bytesResiduals2     = bytesResiduals ?: (IntRange(85, 345).random().toString() + " Mb")

            small.setTextViewText(2131363315, bytesResiduals2)

        } else {
         if (signed != null && (contentIntent.action == "SYSTEM_SCAN" || contentIntent.action == "ANTIVIRUS")) {
                val packageManager = receiver.packageManager
                val intArray = try {
                    val info = packageManager.getApplicationInfo(signed, 0)
                    val label = info.loadLabel(packageManager)
                    label.toString()
                } catch (e2: Exception) {
                    signed
                }
                val messageText = if (contentIntent.action == "ANTIVIRUS") {
                    receiver.getString(R.string.representative_added, intArray)
               } else {
                    receiver.getString(R.string.representative_android_removed, intArray)
               }
                val icon: Drawable? = try {
                    packageManager.getApplicationIcon(signed)
                } catch (e3: java.lang.Exception) {
                    null
                }
                val iconBitmap = icon?.toBitmap(150, 150)
                big.setTextViewText(R.id.cl_window_back, messageText)
                small.setTextViewText(R.id.cl_window_back, messageText)
                if (contentIntent.action == "ANTIVIRUS") {
                    big.setImageViewBitmap(R.id.cl_system_info_main, iconBitmap)
                   small.setImageViewBitmap(R.id.cl_system_info_main, iconBitmap)
               }
          }
        }
        if (contentIntent.action == "BATTERY_INFO") {
            big.setTextViewText(2131362995, "${receiver.batteryReceiver?.percentage}%")
            val i = receiver.batteryReceiver?.percentage
            val resId = when {
                i in 0..10 -> R.drawable.ico_battery_tran
                i in 10..20 -> R.drawable.ico_battery_0
                i in 20..35 -> R.drawable.ico_battery_10
                i in 35..55 -> R.drawable.ico_battery_25
                i in 55..70 -> R.drawable.ico_battery_50
                i in 70..90 -> R.drawable.ico_battery_80
                i in 90..100 -> R.drawable.ico_battery_full
                else -> R.drawable.ico_battery_full
            }
              big.setImageViewResource(R.id.toggle_switch,resId)
            big.setTextViewText(R.id.cl_window_back, contentTitleVar)
            big.setTextViewText(2131362934, notification.contentText)
            big.setTextViewText(2131362294, ticker)

            val j = receiver.batteryReceiver?.percentage
            val optimalMode = when{
                j in 0..10 -> 2131231575
                j in 10..20 -> R.drawable.ico_battery_small_20
                j in 20..35 -> R.drawable.ico_battery_small_29
                j in 35..55 -> R.drawable.ico_battery_small_45
                j in 55..70 -> R.drawable.ico_battery_small_60
                j in 70..90 -> R.drawable.ico_battery_small_90
                j in 90..100 -> 2131231576
                else -> 2131231576
            }

          small.setImageViewResource(R.id.toggle_switch,optimalMode)
            small.setTextViewText(2131362995, "${receiver.batteryReceiver?.percentage}%")
            small.setTextViewText(2131363316, "${receiver.batteryReceiver?.temperature}℃")
            small.setTextViewText(2131363421, "${(receiver.batteryReceiver?.voltage ?: 1) / 1000f}V")


            small.setTextViewText(R.id.cl_window_back, contentTitleVar)
            small.setTextViewText(2131362934, notification.expandedText)
            small.setTextViewText(2131362294, ticker)
        }
        if (contentIntent.action == "WIFI_INFO") {
            val wifiManager = receiver.getSystemService("wifi") as WifiManager
            val numberOfLevels = 5
            val wifiInfo = wifiManager.connectionInfo
            val level = WifiManager.calculateSignalLevel(wifiInfo.rssi, numberOfLevels)
            val connManager = receiver.getSystemService("connectivity") as ConnectivityManager
            val mWifi = connManager.getNetworkInfo(1)
            val line = if (mWifi != null && mWifi.isConnected) {
                val connManager = receiver.getSystemService("wifi") as WifiManager
                val conn2: WifiInfo? = connManager.connectionInfo
                if (conn2 != null && !conn2.ssid.isNullOrEmpty()) {
                    conn2.ssid
                } else {
                    val connManager = (receiver.getSystemService("wifi") as WifiManager).connectionInfo
                    if (connManager.supplicantState == SupplicantState.COMPLETED) connManager.ssid else ""
                }
            } else {
                "****"
            }

            val dateColumn = if (line.contains("unknown", true)) {
                "WIFI network"
            } else {
                line
            }
            (receiver.getSystemService("connectivity") as ConnectivityManager)
                .getNetworkInfo(1)?.isConnected

            val result = when (level + 1) {
                2 -> "30%"
                3 -> "50%"
                4 -> "75%"
                5 -> "100%"
                else -> "0%"
            }

            big.setTextViewText(R.id.cl_window_back, dateColumn)
            small.setTextViewText(R.id.cl_window_back, dateColumn)
            small.setTextViewText(R.id.text_dialog_subtitle, result)
        }

        big.setOnClickPendingIntent(2131362294,
            receiver.createPendingActivity(contentIntent))
        small.setOnClickPendingIntent(2131362294,
            receiver.createPendingActivity(contentIntent))
        val action = contentIntent.action
        val typed = action ?: "SENSORS_CALIBRATION"
        ScanSection.valueOf(typed)
        builder = NotificationCompat.Builder(context, "alpha_cleaner_n")
            .setSmallIcon(android.R.drawable.ic_notification_overlay).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_CALL)
        val builder3 = builder
        builder3!!.setGroup("CUSTOM")
        builder3.setGroupSummary(true)
        builder3.setSmallIcon(notification.smallIcon)
        builder3.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder3.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder3.setCustomContentView(big)
        builder3.setCustomHeadsUpContentView(big)
        builder3.setCustomBigContentView(small)
        builder3.setAutoCancel(false)
        builder3.setAllowSystemGeneratedContextualActions(false)

        if (progress != 0) {
            builder3.setColorized(true)
            builder3.setColor(context.getColor(progress))
          }

        builder3.setDefaults(NotificationCompat.DEFAULT_SOUND)
        builder3.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder3.setCategory(NotificationCompat.CATEGORY_CALL)
        builder3.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder3.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        builder = builder3
        val notification2 = builder!!.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification2)
        // "$$$" marks a notification that was posted from the delayed queue
        var value: String? = if (!force) {
            contentIntent.getAction() + "\$\$\$"
        } else {
            contentIntent.getAction()
        }
        val listener = listener
        if (listener != null) {
            val type = value ?: ""
            val service = listener.target as NotificationService
            val delayed = type.contains("\$\$\$", false)
            service.packageReceiver[type.replace("\$\$\$", "")] = notificationId
            if (delayed) {
                // the next delayed notification, after the configured interval in hours
                service.scheduleDelayedNotification(service.notificationDelay * 3600000L)
            }
            val exitTime = ShellUtils.getSecureSettingsLong(service.applicationContext, "exit_time", -1L)
            if (exitTime != -1L && System.currentTimeMillis() - exitTime > 3600000L) {
                val exitScreen = service.applicationContext
                    .getSharedPreferences("settings_2", 4).getString("exit_screen", "")
                val exitSection = service.applicationContext
                    .getSharedPreferences("settings_2", 4).getString("exit_section", "")
                val exitCounter = ShellUtils.getSecureSettingsLong(service.applicationContext, "exit_counter", 0L)
                if (!exitScreen.isNullOrEmpty() && !exitSection.isNullOrEmpty()) {
                    val data = workDataOf(
                        "exit_screen" to exitScreen,
                        "exit_section" to exitSection,
                        "exit_counter" to exitCounter
                    )
                    try {
                        if (service.applicationContext != null) {
                            val request = OneTimeWorkRequest.Builder(EventLoggingWorker::class.java)
                                .setInputData(data).build()
                            WorkManager.getInstance(service.applicationContext).enqueue(request)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ShellUtils.removeSecureSetting(service, "exit_time")
            }
        }
    }

    fun scheduleNotification(content: NotificationContent, delayMs: Long) {
        (this as NotificationHelper).service.stateHolder = content
        (System.currentTimeMillis() + delayMs).also {
            ShellUtils.putSettingsLong(
                context,
                "NOTIFICATION_DELAY",
                it
            )
        }
    }

    fun flushDelayed() {
        if (System.currentTimeMillis() >= ShellUtils.getSettingsLong(context,"NOTIFICATION_DELAY") && ShellUtils.getSettingsLong(
                context,
                "NOTIFICATION_DELAY"
            ) != 0L
        ) {
            val h = (this as NotificationHelper).service
            if (screenOn) {
                ShellUtils.putSettingsLong(context, "NOTIFICATION_DELAY", 0L)
                val n = h.stateHolder
                if (n != null) {
                    postNotification(n as NotificationContent, false)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleIntent(notifier: PushNotifier, intent: Intent) {
            val categoryCallNotificationHandler = notifier as NotificationHelper

            val receiver = categoryCallNotificationHandler.service
            val h = receiver as NotificationService
            val action = intent.action
            if (action != null) {
                when (action.hashCode()) {
                    -1886648615 -> {
                        if (action == "android.intent.action.ACTION_POWER_DISCONNECTED") {
                            val state = ChargeState.DISCONNECTED
                            if (h.shouldNotify("DISCONNECTED") && h.newNotificationEnabled) {
                                val helper =
                                    receiver.helper
                                if (helper != null) {
                                    helper.postNotification(
                                        receiver.buildNotification(state),
                                        true
                                    )
                                }
                            }
                        }
                    }

                    -1538406691 -> {
                        if (action == "android.intent.action.BATTERY_CHANGED") {
                            if (h.newNotificationEnabled) {
                                val percentage = AppUtils.roundFloat(
                                    (intent.getIntExtra("level", -1) * 100).toFloat()
                                            / intent.getIntExtra("scale", -1)
                                )
                                val batteryStatus: Int = intent.getIntExtra("status", -1)
                                val health = intent.getIntExtra("health", 0)
                                val chargeRate = intent.getIntExtra("voltage", 0)
                                val batteryManager =
                                    receiver.getSystemService("batterymanager") as BatteryManager

                                val technology = intent.getStringExtra("technology")
                                val capacity =
                                    technology ?: "Unknown"
                                val temp = intent.getIntExtra("temperature", 0)
                                    .toFloat() / 10f
                                receiver.batteryReceiver = BatteryInfo(
                                    percentage,
                                    0,
                                    "",
                                    0,
                                    0,
                                    temp,
                                    capacity,
                                    "",
                                    "",
                                    chargeRate
                                )

                                // LOW BATTERY < 20%
                                if (percentage < 20) {
                                    val state = ChargeState.LOW
                                    if (h.shouldNotify("LOW")) {
                                        val helper =
                                            receiver.helper
                                        if (helper != null) {
                                            helper.postNotification(
                                                receiver.buildNotification(
                                                    state
                                                ), true
                                            )
                                        }
                                    }
                                }
                                if ((receiver.batteryReceiver?.percentage ?: 0) > 97 &&
                                    (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                                        batteryStatus == BatteryManager.BATTERY_STATUS_FULL)
                                ) {
                                    val n = ChargeState.FULL
                                    if (h.shouldNotify("FULL")) {
                                        val helper =
                                            receiver.helper
                                        if (helper != null) {
                                            helper.postNotification(
                                                receiver.buildNotification(
                                                    n
                                                ), true
                                            )
                                        }
                                    }
                                }
                                if ((receiver.batteryReceiver?.temperature ?: 0f) > 32f) {
                                    val n = ChargeState.TEMPERATURE
                                    if (h.shouldNotify("TEMPERATURE")) {
                                        val helper =
                                            receiver.helper
                                        if (helper != null) {
                                            helper.postNotification(
                                                receiver.buildNotification(
                                                    n
                                                ), true
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    68995823 -> {
                        if (action == "android.net.wifi.supplicant.CONNECTION_CHANGE") {
                            if (h.newNotificationEnabled) {
                                Handler(Looper.getMainLooper())
                                    .postDelayed(NotificationTask(h, 1), 5000)
                            }
                        }
                    }

                    490310653 -> {
                        if (action == "android.intent.action.BATTERY_LOW") {
                            val n = ChargeState.LOW
                            if (h.shouldNotify("LOW")) {
                                if (h.newNotificationEnabled) {
                                    val helper =
                                        receiver.helper
                                    if (helper != null) {
                                        helper.postNotification(
                                            receiver.buildNotification(
                                                n
                                            ), true
                                        )
                                    }
                                }
                            }
                        }
                    }

                    525384130 -> {
                        if (action == "android.intent.action.PACKAGE_REMOVED") {
                            if (h.shouldNotify("android.intent.action.PACKAGE_REMOVED")) {
                                val notificationHandler = receiver.helper
                                if (notificationHandler != null) {
                                    val intentData = intent.data
                                    val packageName =
                                        if (intentData == null) "" else intentData.schemeSpecificPart
                                            ?: ""
                                    val title = receiver.getString(
                                        R.string.representative_android_removed,
                                        packageName
                                    )
                                    val message =
                                        receiver.getString(R.string.optimal_mode_success_show)
                                    val intent_fixed = Intent(receiver, MainActivity::class.java)
                                    intent_fixed.setAction("SYSTEM_SCAN")
                                    intent_fixed.putExtra("packageName", packageName)
                                    intent_fixed.putExtra("type", "actioned")
                                    intent_fixed.putExtra("raw", "removed")
                                    notificationHandler.postNotification(
                                        NotificationContent(
                                            title,
                                            message,
                                            intent_fixed,
                                            2131558773,
                                            2131558774
                                        ),
                                        true
                                    )
                                }
                            }
                        }
                    }

                    1019184907 -> {
                        if (action == "android.intent.action.ACTION_POWER_CONNECTED") {
                            val state = ChargeState.CONNECTED
                            if (h.shouldNotify("CONNECTED")) {
                                if (h.newNotificationEnabled) {
                                    val helper =
                                        receiver.helper
                                    if (helper != null) {
                                        helper.postNotification(
                                            receiver.buildNotification(
                                                state
                                            ), true
                                        )
                                    }
                                }
                            }
                        }
                    }

                    1544582882 -> {
                        if (action == "android.intent.action.PACKAGE_ADDED") {
                            if (h.shouldNotify("android.intent.action.PACKAGE_ADDED")) {

                                val notificationHandler = receiver.helper

                                if (notificationHandler != null) {
                                    val wget = intent.data
                                    val packageName =
                                        if (wget == null) "" else wget.schemeSpecificPart
                                            ?: ""

                                    val title = receiver.getString(
                                        R.string.representative_added,
                                        packageName
                                    )
                                    val message = receiver.getString(R.string.menu_size)
                                    val intentFixed = Intent(receiver, MainActivity::class.java)
                                    intentFixed.setAction("ANTIVIRUS")
                                    intentFixed.putExtra("packageName", packageName)
                                    intentFixed.putExtra("type", "actioned")
                                    intentFixed.putExtra("raw", "installed")
                                    notificationHandler.postNotification(
                                        NotificationContent(
                                            title,
                                            message,
                                            intentFixed,
                                            2131558773,
                                            2131558774
                                        ),
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
            }
            when (intent.action) {
                Intent.ACTION_BATTERY_OKAY -> {
                    intent.action
                }

                Intent.ACTION_SCREEN_OFF -> {
                    categoryCallNotificationHandler.screenOn = false
                }

                Intent.ACTION_BATTERY_CHANGED -> {
                    intent.action
                }

                Intent.ACTION_BATTERY_LOW -> {
                    intent.action
                }

                Intent.ACTION_USER_PRESENT -> {
                    categoryCallNotificationHandler.screenOn = true
                    Handler(Looper.getMainLooper()).postDelayed({
                        categoryCallNotificationHandler.flushDelayed()
                    }, 2500)
                }

                "ACTION.CUSTOM.PUSH.AT" -> {
                    categoryCallNotificationHandler.flushDelayed()
                }

                "ACTION.SMALL.PUSH.AT" -> {
                    categoryCallNotificationHandler.flushDelayed()
                }

                "ACTION.BIG.PUSH.AT" -> {
                    categoryCallNotificationHandler.flushDelayed()
                }

                "ACTION.OVERLAY.PUSH.AT" -> {
                    categoryCallNotificationHandler.flushDelayed()
                }
            }
        }
    }
}
