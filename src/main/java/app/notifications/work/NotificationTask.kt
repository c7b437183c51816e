/*
 * Runs one of two jobs on the notification service, chosen by mMode. Mode 0 hands off to
 * RestartScheduler to enqueue the periodic restart work. Any other mode reads Wi-Fi connectivity
 * and, if the service's shouldNotify check also passes, builds an intent to MainActivity and posts
 * a notification through the service's helper. Everything runs inside with(mService), so
 * getString, getSystemService and helper are resolved on the service itself.
 */
package app.notifications.work

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.zenbeno.app.MainActivity
import com.zenbeno.app.notifications.NotificationService
import scan.ScanSection
import notification.NotificationContent

/**
 * Runnable posted by the notification service.
 *
 * Mode 0 schedules the periodic service restart; any other mode posts the Wi-Fi notification
 * when Wi-Fi is connected.
 */
class NotificationTask(
    val mService: NotificationService,
    val mMode: Int
) : Runnable {

    override fun run() {
        with(mService) {
            when (mMode) {
                0 -> {
                    // Schedule periodic service restarts
                    try {
                        // Enqueue failures are printed and swallowed here, so this branch never
                        // throws out of run.
                        RestartScheduler.scheduleRestart(applicationContext)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {
                    // Handle Wi-Fi connection changes
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    // A null network entry for Wi-Fi counts as not connected.
                    val isConnected = networkInfo?.isConnected == true

                    // Both the connection and the shouldNotify check must pass, or the run ends
                    // without posting anything.
                    if (!isConnected || !shouldNotify(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) return

                    // With no helper attached, nothing is shown and no error is raised.
                    helper?.let { listener ->
                        val title = getString(2132018332)
                        val message = getString(2132018332)
                        val intent = Intent(this, MainActivity::class.java)
                        val cleanType = ScanSection.CLEAN_PHOTOS
                        intent.apply {
                            action = "WIFI_INFO"
                            putExtra("type", "actioned")
                        }
                        // The intent, the text and the two layout resource ids travel together in
                        // one NotificationContent, with true passed as postNotification's second
                        // argument.
                        listener.postNotification(
                            NotificationContent(
                                title,
                                message,
                                intent,
                                2131558793,
                                2131558794
                            ),
                            true
                        )
                    }
                }
            }
        }
    }
}
