/*
 * Enqueues a unique periodic WorkManager job that runs RestartServiceManager every 60 minutes,
 * with its first run also held back by 60 minutes.
 */
package app.notifications.work

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zenbeno.app.notifications.RestartServiceManager
import java.util.concurrent.TimeUnit

object RestartScheduler {

    private const val WORK_REQUEST_ID = "work_"
    private const val WORK_INTERVAL_MINUTES = 60L

    fun scheduleRestart(context: Context) {
        try {
            // The unique name is work_ followed by the package name. REPLACE makes each call swap
            // out any job already queued under that name, which restarts the 60-minute countdown.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "$WORK_REQUEST_ID${context.packageName}",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(
                    RestartServiceManager::class.java,
                    WORK_INTERVAL_MINUTES, TimeUnit.MINUTES
                )
                    .setInitialDelay(WORK_INTERVAL_MINUTES, TimeUnit.MINUTES)
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
