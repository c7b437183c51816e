/*
 * A foreground service that registers receivers for battery, power, screen, package and custom
 * push broadcasts, and schedules its own delayed notifications. onCreate creates two receivers
 * whose callbacks forward each intent to PushNotifier.handleIntent. Each onStartCommand reloads
 * the settings, schedules one randomly chosen delayed notification and, five seconds later, runs a
 * NotificationTask on the main thread. shouldNotify allows each action one notification per four
 * hours, using timestamps kept in secure settings, and buildNotification turns a ChargeState into
 * NotificationContent using one of five text variants.
 */
package com.zenbeno.app.notifications

import battery.BatteryInfo
import battery.BatteryReceiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat

import com.zenbeno.app.MainActivity
import com.zenbeno.app.R

import app.notification.ForegroundCleanerService
import notification.NotificationContent

import app.notifications.work.NotificationTask
import app.notifications.work.Quintuple

import model.ChargeState

import app.notification.PushNotifier
import app.proxy.ShellUtils.Companion.getSecureSettingsLong
import app.proxy.ShellUtils.Companion.putSecureSettingsLong

class NotificationService : ForegroundCleanerService() {

    companion object {
        const val IDLE_STATE = 0
    }

    /** Id of the notification shown last for each intent action, so a new one replaces it. */
    val packageReceiver = mutableMapOf<String, Int>()
    /**
     * Loaded from settings_2 with a default of true. When true, scheduleDelayedNotification draws
     * from 0..10 instead of 0..7, which is the only way its battery-style branch (8..10) can run.
     */
    var newNotificationEnabled = false
    /** The battery state of the last ACTION_BATTERY_CHANGED. */
    var batteryReceiver: BatteryInfo? = null
    /**
     * loadPreferences, which onStartCommand runs first, replaces this value with a count of hours
     * (default 4). onStartCommand then multiplies it by 3,600,000, so 4 becomes 14,400,000 ms.
     */
    var notificationDelay = 4 * 60 * 60 * 1000L

    /**
     * Returns true at most once per four hours for each action, and only after four hours have
     * passed since FIRST_START_TIME and while the screen is not known to be off. A true result
     * stores the current time under last_<action>, so a later call for that action inside the
     * window returns false.
     */
    fun shouldNotify(action: String): Boolean {
        // 1000*60*60*4 is 14,400,000 ms. A missing FIRST_START_TIME reads as 0, so this gate then
        // passes on any real clock.
        val r = ((System.currentTimeMillis() - getSecureSettingsLong(this, "FIRST_START_TIME", 0L)) >= 1000 * 60 * 60 * 4L)

        // The != false test also lets the check through when helper is null, not only when the
        // screen is on.
        if ((helper?.screenOn != false) && r) {
            val chargeState = try {
                ChargeState.valueOf(action)
            } catch (e: IllegalArgumentException) {
                null
            }
            // The comparison is strictly greater than four hours, and an action never stored reads
            // as 0, so it passes.
            val i = Pair((System.currentTimeMillis() - getSecureSettingsLong(this, "last_$action", 0L)) > 1000 * 60 * 60 * 4L, chargeState)
            // apply hands back the same boolean, so the timestamp is written only for a true
            // result and the caller receives that same result.
            return (i.first).apply {
               if(this){
                   putSecureSettingsLong(this@NotificationService, "last_$action", System.currentTimeMillis())
               }
            }


        }
        return false
    }


    /**
     * One variant number from 1 to 5 is drawn and used for all four strings, so they come from the
     * same set, and the number also ends the raw extra. Example: LOW with n2 = 3 reads
     * notification_battery_title_type_3 and its siblings, and raw becomes the lowercased state
     * text joined to 3, such as low_3.
     */
    fun buildNotification(state: ChargeState): NotificationContent {

        val n2 = (1..5).random()

        // The when is an expression whose result is destructured, so it must cover every
        // ChargeState constant; a new constant needs its own branch here.
        val (title: String, details: String, details2: String, action2: String, i) = when (state) {
            ChargeState.LOW -> {
                Quintuple(
                    getLocalizedString(n2, "notification_battery_title"),
                    getLocalizedString(n2, "notification_battery_details"),
                    getLocalizedString(n2, "notification_battery_details_short"),
                    getLocalizedString(n2, "notification_battery_action"),
                    n2
                )
            }

            ChargeState.FULL -> {
                Quintuple(
                    getLocalizedString(n2, "notification_battery_full_title"),
                    getLocalizedString(n2, "notification_battery_full_details"),
                    getLocalizedString(n2, "notification_battery_full_details_short"),
                    getLocalizedString(n2, "notification_battery_full_action"),
                    n2
                )
            }

            ChargeState.CONNECTED -> {
                Quintuple(
                    getLocalizedString(n2, "notification_battery_charging_title"),
                    getLocalizedString(n2, "notification_battery_charging_details"),
                    getLocalizedString(n2, "notification_battery_charging_details_short"),
                    getLocalizedString(n2, "notification_battery_charging_action"),
                    n2
                )
            }

            ChargeState.DISCONNECTED -> {
                Quintuple(
                    getLocalizedString(n2, "notification_battery_disconnected_title"),
                    getLocalizedString(n2, "notification_battery_disconnected_details"),
                    getLocalizedString(n2, "notification_battery_disconnected_details_short"),
                    getLocalizedString(n2, "notification_battery_disconnected_action"),
                    n2
                )
            }

            ChargeState.TEMPERATURE -> {
                Quintuple(
                    getLocalizedString(n2,  "notification_battery_overheat_title"),
                    getLocalizedString(n2, "notification_battery_overheat_details"),
                    getLocalizedString(n2, "notification_battery_overheat_details_short"),
                    getLocalizedString(n2, "notification_battery_overheat_action"),
                    n2
                )
            }

            ChargeState.DELAYED -> {
                Quintuple(
                    getLocalizedString(n2, "notification_battery_delayed_title"),
                    getLocalizedString(n2, "notification_battery_delayed_details"),
                    getLocalizedString(n2, "notification_battery_delayed_details_short"),
                    getLocalizedString(n2, "notification_battery_delayed_action"),
                    n2
                )
            }
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            action = "BATTERY_INFO"
            putExtra("type", "actioned")
            putExtra("raw", state.toString().lowercase() + "_" + i)
        }

        // Only FULL and CONNECTED use the charging colour. All states use the battery layouts.
        val isCharge = state == ChargeState.FULL || state == ChargeState.CONNECTED
        val notificationIcon = R.layout.notification_battery
        val mediaIcon = R.layout.notification_battery_big
        val iconColor = if (isCharge) 2131099748 else 2131099749

        return NotificationContent(title, details2, intent, notificationIcon, mediaIcon, iconColor, details, action2)
    }

    private fun loadPreferences() {
        newNotificationEnabled = applicationContext.getSharedPreferences("settings_2", MODE_MULTI_PROCESS).getBoolean("new_notification_enabled", true)
        notificationDelay = getSecureSettingsLong(applicationContext, "notification_delay", 4L)
    }

    // Picks a package name from the bundled list, trying them in random order until one resolves
    // to an installed app. If none does, a random package name from the list is returned.
    private fun pickRandomAppLabel(): String {
        // If this string array is empty, names.random() throws NoSuchElementException.
        val names = resources.getStringArray(2130903079)
        return names.toList().shuffled().firstOrNull { name ->
                try {
                    packageManager.getApplicationInfo(name, 0)
                        .loadLabel(packageManager).toString() != name
                } catch (_: Exception) {
                    // A package that is not installed is skipped, as is one whose label equals
                    // its own name. The result is the package name, not the label.
                    false
                }
            } ?: names.random()
    }


    /**
     * Builds the name <resource>_type_<number> and looks it up at run time. getIdentifier gives 0
     * when no such string exists, and both that case and any exception from getString fall back to
     * string_all. Example: (2, notification_battery_full_title) looks up
     * notification_battery_full_title_type_2.
     */
    fun getLocalizedString(number: Int, resource: String): String {
        val localizedResourceId =
            resources.getIdentifier("${resource}_type_${number}", "string", packageName)
        return try {

            if (localizedResourceId != 0) getString(localizedResourceId)
            else getString(R.string.string_all)
        } catch (e: Exception) {
            e.printStackTrace()
            getString(R.string.string_all)
        }
    }


    /**
     * Every call uses request code 0, and PendingIntents match on action, data and component but
     * not on extras. Two intents that differ only in extras therefore share one PendingIntent, and
     * FLAG_UPDATE_CURRENT overwrites its extras with the newest ones.
     */
    fun createPendingActivity(intent: Intent): PendingIntent = PendingIntent.getActivity(
        this, 0, intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )


    /**
     * Draws id uniformly and maps 0..3 to a generic scan prompt, 4..7 to one carrying a package
     * name from pickRandomAppLabel, and 8..10 to a battery-style one. With newNotificationEnabled
     * true the odds are 4/11, 4/11 and 3/11; with it false they are 4/8, 4/8 and none. Nothing is
     * scheduled when helper is null.
     */
    fun scheduleDelayedNotification(delay: Long) {
        val id = (if (newNotificationEnabled) 0..10 else 0..7).random()

        if (id in 0..3) {
            helper?.apply {
                val content = NotificationContent(
                    getString(R.string.notification_delayed_title),
                    getString(R.string.notification_delayed_details),
                    Intent(
                        this@NotificationService,
                        MainActivity::class.java
                    ).apply { action = "SYSTEM_SCAN"; putExtra("type", "delayed") },
                    R.layout.notification_push, R.layout.notification_push_big
                )
                scheduleNotification(content, delay)
            }
            return
        } else if (id in 4..7) {
            helper?.apply {
                val pickedLabel = pickRandomAppLabel()
                val content = NotificationContent(
                    getString(R.string.notification_delayed_title_2),
                    getString(R.string.notification_delayed_title_2),
                    Intent(this@NotificationService, MainActivity::class.java).apply {
                        action="SYSTEM_SCAN"
                        putExtra("packageName", pickedLabel)
                        putExtra("isMedia", true)
                        putExtra("type", "delayed")
                        putExtra("raw", pickedLabel)
                    },
                    R.layout.notification_push, R.layout.notification_push_big
                    )
                scheduleNotification(content, delay)

            }
            return
        }else{
            helper?.apply {
                val content = NotificationContent(
                    getString(R.string.string_all),
                    getString(R.string.string_all),
                    Intent(this@NotificationService, MainActivity::class.java).apply {
                        action="BATTERY_INFO"
                        putExtra("type", "delayed")
                    },
                    R.layout.notification_battery, R.layout.notification_battery_big,
                    0,"","View")
                scheduleNotification(content, delay)
                return
            }
        }

    }


    /**
     * Registers both receivers on the application context, and only when helper is non-null.
     * scheduler takes the battery, power, screen and Wi-Fi supplicant actions plus the four custom
     * push actions; cacheStore takes package added and removed.
     */
    override fun onCreate() {
        super.onCreate()
        helper?.apply {
            val batteryFilter = IntentFilter().apply {
                arrayOf(
                    Intent.ACTION_BATTERY_LOW,
                    Intent.ACTION_BATTERY_CHANGED,
                    Intent.ACTION_POWER_CONNECTED,
                    Intent.ACTION_POWER_DISCONNECTED,
                    WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION
                ).run { forEachIndexed { index, action -> addAction(this[index]) } }
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction("ACTION.BIG.PUSH.AT")
                addAction("ACTION.SMALL.PUSH.AT")
                addAction("ACTION.CUSTOM.PUSH.AT")
                addAction("ACTION.OVERLAY.PUSH.AT")
            }
            // Each filter gets its own BatteryReceiver instance, and both callbacks forward the
            // intent to PushNotifier.handleIntent.
            scheduler = BatteryReceiver()
            (scheduler as BatteryReceiver).callback = { intent -> PushNotifier.handleIntent(this, intent) }

            val packageFilter = IntentFilter().apply {
                addAction("android.intent.action.PACKAGE_ADDED")
                addAction("android.intent.action.PACKAGE_REMOVED")
                // Package broadcasts carry a package: data URI, and a filter without a data scheme
                // would not match them.
                addDataScheme("package")
            }
            cacheStore = BatteryReceiver()
            (cacheStore as BatteryReceiver).callback = { intent -> PushNotifier.handleIntent(this, intent) }

            context.applicationContext.run {
                // The receiver-flag overload and its flags exist only from API 33. The custom
                // ACTION.*.PUSH.AT actions are taken only from this app and the system, never from
                // other apps (before API 33 ContextCompat guards them with a signature permission).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(scheduler, batteryFilter, RECEIVER_NOT_EXPORTED)
                    registerReceiver(cacheStore, packageFilter, RECEIVER_EXPORTED)

                } else {
                    ContextCompat.registerReceiver(this, scheduler, batteryFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

                    registerReceiver(cacheStore, packageFilter)
                }
            }
        }
    }



    /**
     * loadPreferences must run first, because the delay and the branch odds come from it. Each
     * start schedules one more delayed notification and posts NotificationTask(this, 0) to the
     * main looper after 5,000 ms. START_STICKY asks the system to recreate the service after it is
     * killed, calling this method again with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        loadPreferences()
        scheduleDelayedNotification(notificationDelay * 60 * 60 * 1000)

        try {
            if (applicationContext != null)
                Handler(Looper.getMainLooper()).postDelayed(NotificationTask(this, 0), 5000)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return START_STICKY
    }

}
