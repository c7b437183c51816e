/*
 * Logs exit_event_type_2 to Firebase Analytics with exit_counter as its quantity, but only when
 * the input data also holds non-empty exit_screen and exit_section strings; it reports success
 * whether or not the event is sent.
 */
package com.zenbeno.app.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

class EventLoggingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        inputData.keyValueMap.apply {
            // Values must be stored as String and Long, because a value of another type makes its
            // cast throw rather than read as null.
            val screenName = getOrDefault("exit_screen", null) as String?
            val viewName = getOrDefault("exit_section", null) as String?
            val counter = getOrDefault("exit_counter", null) as Long?
            if (!screenName.isNullOrEmpty() && !viewName.isNullOrEmpty() && counter != null) {
                val bundle = ParametersBuilder().apply { param("quantity", counter) }.bundle
                firebaseAnalytics.logEvent("exit_event_type_2", bundle)
            }

        }

        return Result.success()
    }
}
