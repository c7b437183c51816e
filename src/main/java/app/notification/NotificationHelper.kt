package app.notification

import android.content.Context

/**
 * Holds the owning service; the context is passed on to PushNotifier.
 */
class NotificationHelper(
    val service: ForegroundCleanerService,
    context: Context
) : PushNotifier(context)
