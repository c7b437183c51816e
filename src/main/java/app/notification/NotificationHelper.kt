package app.notification

import android.content.BroadcastReceiver
import android.content.Context

/**
 * Holds the owning service; the context is passed on to PushNotifier. The service keeps its two
 * registered receivers here (the battery, screen and push one in scheduler, the package one in
 * cacheStore) so that onDestroy can unregister them.
 */
class NotificationHelper(
    val service: ForegroundCleanerService,
    context: Context
) : PushNotifier(context) {
    var scheduler: BroadcastReceiver? = null
    var cacheStore: BroadcastReceiver? = null
}
