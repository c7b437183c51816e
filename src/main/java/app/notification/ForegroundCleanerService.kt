/*
 * Runs as a start-only service that, once created, shows a persistent notification with four
 * shortcut buttons and moves itself to the foreground with it. onCreate first makes a
 * NotificationHelper, stores it in helper and gives it a DelegatingHandler listener. It then acts
 * as NotificationService to build the notification, create two channels and call startForeground.
 * onDestroy takes the receivers kept in helper and unregisters them. Every concrete subclass must
 * also be a NotificationService, or the cast in onCreate fails.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import app.network.DelegatingHandler

import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.notifications.NotificationService


import notification.NotificationContent

import scan.ScanSection

abstract class ForegroundCleanerService : Service() {

    /**
     * Set in onCreate and read in onDestroy. It stays null until onCreate runs, which is why
     * onDestroy uses a safe call.
     */
    var helper: NotificationHelper? = null
    var stateHolder: NotificationContent? = null

    /**
     * Returning null means no client can bind, so the service lives only through start requests.
     * Because the method is final, subclasses cannot change this.
     */
    final override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        val helper = NotificationHelper(
            this, applicationContext
        )
        this.helper = helper
        helper.listener = DelegatingHandler(
            this,
            13
        )

        (this as NotificationService).run {
            // Inside run, this is the service cast to NotificationService, used as the Context
            // everywhere below. The builder names channel alpha_cleaner before that channel
            // exists. This works because the channel is created below, before startForeground
            // posts the notification.
            val builder = NotificationCompat.Builder(this, "alpha_cleaner")
                .setAutoCancel(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setOngoing(true)
                .setOnlyAlertOnce(true)

            // On Android 12 and later the system may delay showing a foreground service
            // notification. FOREGROUND_SERVICE_IMMEDIATE asks for it to appear at once.
            if (Build.VERSION.SDK_INT >= 31)
                builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

            builder.setWhen(0L)

            // Tapping the notification body opens MainActivity. FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    this, 0, Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Every button opens MainActivity with the same extra, so MainActivity tells the four
            // intents apart only by their action.
            val remoteViews = RemoteViews(packageName, R.layout.remote_notification_service)
            remoteViews.setOnClickPendingIntent(
                R.id.cleanPhotos,
                createPendingActivity(
                    Intent(this, MainActivity::class.java).apply {
                        val scanSection = ScanSection.CLEAN_PHOTOS
                        action = "SYSTEM_SCAN"
                        putExtra("type", "pinned")
                    })
            )
            remoteViews.setOnClickPendingIntent(
                R.id.deviceInfo,
                createPendingActivity(
                    Intent(this, MainActivity::class.java).apply {
                        action = "DEVICE_INFO"
                        putExtra("type", "pinned")
                    })
            )
            remoteViews.setOnClickPendingIntent(
                R.id.fileManager,
                createPendingActivity(
                    Intent(this, MainActivity::class.java).apply {
                        action = "FILE_MANAGER"
                        putExtra("type", "pinned")
                    })
            )

            remoteViews.setOnClickPendingIntent(
                R.id.btBattery,
                createPendingActivity(
                    Intent(this, MainActivity::class.java).apply {
                        action = "BATTERY_INFO"
                        putExtra("type", "pinned")
                    })
            )

            builder.setCustomContentView(remoteViews)
            builder.setCustomHeadsUpContentView(remoteViews)
            builder.setSmallIcon(R.drawable.ic_launcher)

            // Once a channel exists, calling createNotificationChannel again with its id only
            // updates its name and description. The importance set here takes effect only on first
            // creation.
            val createChannel =
                android.app.NotificationChannel(
                    "alpha_cleaner",
                    "alpha_cleaner", NotificationManager.IMPORTANCE_HIGH
                )
            createChannel.description = "Chanel to protect your phone."
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(createChannel)

            val createChannel2 =
                android.app.NotificationChannel(
                    "alpha_cleaner_n",
                    "alpha_cleaner_n", NotificationManager.IMPORTANCE_HIGH
                )
            createChannel2.description = "Chanel to protect your phone."

            notificationManager.createNotificationChannel(createChannel2)

            val notification = builder.build()
            // Android 14 and later require a foreground service type when starting foreground,
            // here special use. Any exception is only printed, so onCreate finishes and the
            // service keeps running without foreground status.
            try {
                if (Build.VERSION.SDK_INT >= 34) {
                    startForeground(5, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
                } else {
                    startForeground(5, notification)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the receivers kept in helper must be the ones the service registered.
     */
    final override fun onDestroy() {
        super.onDestroy()
        helper?.run {
            val context = context
            scheduler?.let { context.unregisterReceiver(it) }
            cacheStore?.let { context.unregisterReceiver(it) }
        }
    }

}
