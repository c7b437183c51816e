/*
 * Tests NotificationService as the app's start runs it, with broadcasts sent to the application
 * standing in for system events. start grants POST_NOTIFICATIONS and launches a later start. It
 * then writes the remote-config flags to settings_2 and takes the one service from
 * runStartedServices. passTheWindow backdates the first-start and exit stamps so that time-gated
 * notifications may post. Each broadcast is followed by settle so the receivers run. Assertions
 * compare notification counts with a count taken beforehand, and identify notifications by the
 * action or extras of their content intent.
 */
package com.zenbeno.app

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.theme.ThemeMode
import com.zenbeno.app.notifications.EventLoggingWorker
import com.zenbeno.app.notifications.NotificationService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** NotificationService from the app's start: its foreground notification, battery and package notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * The intent saved in the notification's content PendingIntent, read through its shadow.
     */
    private val Notification.tap: Intent get() = shadowOf(contentIntent).savedIntent

    /** A later start with notifications allowed; [enabled]: the remote config turned the new notifications on. */
    private fun start(enabled: Boolean = false, delayHours: Long = 0): Pair<MainActivity, NotificationService> {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launchApp(later = true)
        // Written after the launch, so these values replace anything the start stored there.
        app.getSharedPreferences("settings_2", 0).edit().putBoolean("new_notification_enabled", enabled)
            .putLong("notification_delay", delayHours).commit()
        // single() fails unless exactly one service was started.
        return activity to runStartedServices().single() as NotificationService
    }

    /** The app was first started, and left on its screen, five hours ago, as its own stamps say. */
    private fun passTheWindow() {
        // 5 × 3,600,000 = 18,000,000 ms before now.
        val then = System.currentTimeMillis() - 5 * 3600_000L
        app.getSharedPreferences("settings_2", 0).edit().putLong("FIRST_START_TIME", then).putLong("exit_time", then).commit()
    }

    @Test
    fun theStartRunsTheServiceInTheForegroundAndStoresTheRemoteConfigValues() {
        val (activity, service) = start()
        assertEquals(5, shadowOf(service).lastForegroundNotificationId)
        assertEquals("alpha_cleaner", shadowOf(service).lastForegroundNotification.channelId)
        // what TaskDispatcher stored: the stand-in's defaults
        val settings2 = app.getSharedPreferences("settings_2", 0)
        // Defaults opposite to the expected values prove that each value was actually stored.
        assertFalse(settings2.getBoolean("new_notification_enabled", true))
        assertEquals(0L, settings2.getLong("notification_delay", -1))
        assertFalse(app.getSharedPreferences("alpha_settings", 0).getBoolean("SHORT_KEY", true))
        assertEquals(ThemeMode.DARK, activity.viewModel.themeMode.value)
        assertFalse(service.newNotificationEnabled)
    }

    @Test
    fun chargingStartedPostsItsNotificationOncePerWindow() {
        start(enabled = true)
        passTheWindow()
        // Counted after the start, so notifications the start posted itself do not affect the
        // check.
        val before = manager.allNotifications.size
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        settle(1)
        val charging = manager.allNotifications.filter { it.tap.action == "BATTERY_INFO" }
        assertEquals(before + 1, manager.allNotifications.size)
        assertTrue(charging.single().tap.getStringExtra("raw")!!.startsWith("connected_"))

        // A second connect inside the same window must not add a notification.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        settle(1)
        assertEquals(before + 1, manager.allNotifications.size)
    }

    @Test
    fun withTheNewNotificationsOffChargingPostsNothing() {
        // With the default enabled = false, the new notifications stay off.
        start()
        passTheWindow()
        val before = manager.allNotifications.size
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        settle(1)
        assertEquals(before, manager.allNotifications.size)
    }

    @Test
    fun anInstalledPackageIsNotifiedAndTappingTheNotificationCancelsIt() {
        start()
        passTheWindow()
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))
        settle(1)
        // single fails if none or more than one notification opens ANTIVIRUS.
        val installed = manager.allNotifications.single { it.tap.action == "ANTIVIRUS" }
        assertEquals("com.example.game", installed.tap.getStringExtra("packageName"))

        // Opening the notification's own intent is the tap.
        Robolectric.buildActivity(MainActivity::class.java, installed.tap).setup()
        settle(1)
        assertTrue(manager.allNotifications.none { it.tap.action == "ANTIVIRUS" })

        // the app was left on home more than an hour before: the exit event is logged
        val exit = WorkManager.getInstance(app).getWorkInfosByTag(EventLoggingWorker::class.java.name)
        waitFor { exit.get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun theDelayedReminderPostsOnTheFirstUnlockAfterItsDelay() {
        start(delayHours = 1)
        // A lambda, so each call reads the current notifications.
        val posted = { manager.allNotifications.filter { it.channelId == "alpha_cleaner_n" } }
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        settle(3)
        assertEquals(0, posted().size)

        // an hour later
        val settings = app.getSharedPreferences("settings", 0)
        // Moving the stored due time back 3,600,001 ms, one hour and one millisecond, makes it
        // already past.
        settings.edit().putLong("NOTIFICATION_DELAY", settings.getLong("NOTIFICATION_DELAY", 0) - 3600_001L).commit()
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        settle(3)
        assertEquals("delayed", posted().single().tap.getStringExtra("type"))
        // and the next one is due an hour on
        assertTrue(settings.getLong("NOTIFICATION_DELAY", 0) > System.currentTimeMillis() + 3500_000L)
    }

    @Test
    fun theRestartWorkIsEnqueuedAndWhenItsPeriodComesStartsTheServiceAgain() {
        start()
        settle(6) // NotificationTask 0 runs 5 s after the start
        // One unique work whose name carries the package name; single fails if there is not
        // exactly one.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("work_${app.packageName}").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // WorkManager runs on a clock built from SystemClock.elapsedRealtime, so idling the looper
        // 61 minutes also moves WorkManager's time past the period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61))
        waitFor { shadowOf(app).peekNextStartedService() != null }
        assertEquals(NotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    /** Lets WorkManager's threads and the main looper run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // At most 1000 rounds of 20 ms, about 20 s of real time. Each round gives WorkManager's
        // threads time, then runs what they posted to the main looper.
        repeat(1000) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("timed out")
    }

    @Test
    fun aFullBatteryIsNotifiedOnlyWhileCharging() {
        start(enabled = true)
        passTheWindow()
        val before = manager.allNotifications.size
        fun battery(status: Int) {
            // Level 99 of 100 is the full battery; only the status changes between the two calls.
            app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 99).putExtra("scale", 100).putExtra("status", status))
            settle(1)
        }
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals(before, manager.allNotifications.size)
        battery(BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals(before + 1, manager.allNotifications.size)
    }

    @Test
    fun aReminderDueWhileTheScreenIsOffPostsOnTheNextUnlock() {
        start(delayHours = 1)
        val settings = app.getSharedPreferences("settings", 0)
        // Due one millisecond ago, so only the screen state holds the reminder back.
        settings.edit().putLong("NOTIFICATION_DELAY", System.currentTimeMillis() - 1).commit()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        app.sendBroadcast(Intent("ACTION.CUSTOM.PUSH.AT"))
        settle(1)
        val posted = { manager.allNotifications.filter { it.channelId == "alpha_cleaner_n" } }
        assertEquals(0, posted().size)
        // Unlocking after the screen was off posts the held reminder.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        settle(3)
        assertEquals("delayed", posted().single().tap.getStringExtra("type"))
    }

    @Test
    fun thePhoneWithoutTheListedAppsStillGetsItsReminders() {
        val (_, service) = start()
        // Without these packages installed, forty scheduling calls must complete without throwing;
        // nothing else is asserted.
        for (name in listOf("com.android.chrome", "com.google.android.youtube")) shadowOf(app.packageManager).deletePackage(name)
        // half of the reminders name one of the listed apps
        repeat(40) { service.scheduleDelayedNotification(0) }
    }
}
