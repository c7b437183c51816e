package com.zenbeno.app.notifications

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Periodic work (RestartScheduler): starts NotificationService again when the system has stopped
 * it. A running service is left alone.
 */
class RestartServiceManager(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val running = manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == NotificationService::class.java.name }
        if (!running) {
            try {
                applicationContext.startService(Intent(applicationContext, NotificationService::class.java))
            } catch (e: Exception) {
                // A start from the background can be refused; the next period tries again.
                e.printStackTrace()
            }
        }
        return Result.success()
    }
}
