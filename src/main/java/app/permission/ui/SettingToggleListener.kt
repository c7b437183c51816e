/*
 * Reacts to two settings switches, notification and battery optimization, by sending the user to a
 * system permission prompt or settings screen. Only checking a switch acts; unchecking returns
 * without change. The notification path escalates: while the stored prompt count is below two it
 * asks for the runtime permission, and after that it opens the app's notification settings and
 * schedules a follow-up on the main thread. The battery path opens the optimization screen only
 * when the app is not yet exempt.
 */
package app.permission.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.CompoundButton
import app.proxy.ShellUtils
import app.viewmodel2.MainActivityRunnable
import com.zenbeno.app.MainActivity

/**
 * listenerType picks the behavior: 0 notification toggle, 1 battery-optimization toggle. target must match the type or the cast throws
 * ClassCastException.
 */
class SettingToggleListener(
    val target: Any,
    val listenerType: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * A listenerType other than 0 or 1 matches no branch, so the change is ignored.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (listenerType) {
            0 -> {
                val notificationToggle = this.target as BatteryStatusFragment
                if (isChecked) {
                    // requireActivity throws if the fragment is detached, and the cast fails
                    // unless it is hosted in MainActivity.
                    val activity = notificationToggle.requireActivity() as MainActivity
                    // When the permission is already granted the service starts and no prompt is
                    // shown.
                    if (activity.hasNotificationPermission()) {
                        activity.startNotificationService()
                        return
                    }
                    val promptCount = ShellUtils.getSettingsLong(
                        activity, "NOTIFICATION_PERMISSION_ALL"
                    )
                    // Example: a stored value of 1 requests the runtime permission, while 2 or
                    // more opens settings instead.
                    if (promptCount >= 2L) {
                        // Below API 33 no settings screen opens, but the delayed runnable is still
                        // posted.
                        if (Build.VERSION.SDK_INT >= 33) {
                            activity.startActivity(
                                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(
                                        Settings.EXTRA_APP_PACKAGE,
                                        activity.getPackageName()
                                    )
                            )
                        }
                        // Posted on the main looper to run 7000 ms after the settings screen is
                        // launched.
                        Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable(activity, 0), 7000L)
                        return
                    } else {
                        // The outcome arrives in the activity's permission result callback under
                        // request code 445.
                        activity.requestPermissions(
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS), 445
                        )
                        return
                    }
                }
                return
            }
            1 -> {
                val batteryToggle = this.target as BatteryStatusFragment
                if (isChecked) {
                    val context = batteryToggle.requireContext()
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // Nothing happens when the app is already exempt from battery optimization.
                    if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                        val requireActivity = batteryToggle.requireActivity()
                        val powerManager2 = requireActivity
                            .getSystemService(Context.POWER_SERVICE) as PowerManager
                        val intent = Intent()
                        // An exempt app gets the general optimization list; otherwise the per-app
                        // request dialog is used.
                        if (powerManager2.isIgnoringBatteryOptimizations(
                                requireActivity.getPackageName()
                            )
                        ) {
                            intent.action =
                                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                        } else {
                            intent.action =
                                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        }
                        // The package URI names this app to the target screen.
                        intent.data = Uri.parse("package:" + requireActivity.getPackageName())
                        // Falls back to the main settings screen when no activity can handle the
                        // intent.
                        if (intent.resolveActivity(requireActivity.getPackageManager()) != null) {
                            requireActivity.startActivity(intent)
                            return
                        }
                        requireActivity.startActivity(Intent(Settings.ACTION_SETTINGS))
                        return
                    }
                    return
                }
                return
            }
        }
    }
}
