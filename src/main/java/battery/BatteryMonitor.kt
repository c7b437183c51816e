/*
 * Feeds ACTION_BATTERY_CHANGED intents to one BatteryReceiver from two sources: a registered
 * broadcast receiver and a main-thread task that re-reads the sticky broadcast every second.
 * registerReceiver starts both sources and unregisterReceiver stops them, and the two methods
 * share the handler and receiver instance.
 */
package battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class BatteryMonitor(
    val context: Context,
    listener: BatteryListener
) {

    /**
     * The listener must be a Fragment, or construction fails with a ClassCastException.
     */
    val fragment: Fragment = listener as Fragment
    val handler = Handler(Looper.getMainLooper())
    val updateTask: Runnable = object : Runnable {
        override fun run() {
            // Re-reads the sticky battery broadcast and reschedules itself every second
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.let { batteryReceiver.onReceive(context, it) }
            handler.postDelayed(this, 1000)
        }
    }
    var listeners = ArrayList<BatteryListener>()
    val batteryReceiver = BatteryReceiver(this)
    var registered = false

    companion object {
        // Reads the design capacity through the hidden PowerProfile API
        @JvmStatic
        fun readBatteryCapacity(context: Context?): Int {
            val mPowerProfile_ = "com.android.internal.os.PowerProfile"
            val ret: Any = Class.forName(mPowerProfile_).getConstructor(Context::class.java)
                .newInstance(context)
            val batteryCapacity: Double = Class.forName(mPowerProfile_).getMethod("getBatteryCapacity")
                .invoke(ret) as Double
            // The Double is truncated, so 3999.9 mAh returns 3999.
            return batteryCapacity.toInt()
        }
    }

    fun toggleWifi(activity: FragmentActivity, enable: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("Deprecation")
            val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            @Suppress("Deprecation")
            wm.isWifiEnabled = enable
        } else {
            // From Android Q the app cannot switch Wi-Fi itself, so the panel lets the user decide
            // and enable is unused; request code 1 tags the result.
            activity.startActivityForResult(
                Intent(Settings.Panel.ACTION_WIFI),
                1
            )
        }
    }

    fun registerReceiver() {
        try {
            // Unregistering first keeps repeated calls from registering the receiver twice; on the
            // first call nothing is registered, so this throws and is caught.
            context.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context.registerReceiver(
            batteryReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        // Removing before posting keeps only one polling chain running.
        handler.removeCallbacks(updateTask)
        handler.post(updateTask)
    }

    fun unregisterReceiver() {
        try {
            // Stopping the polling first means it ends even if unregistering throws.
            handler.removeCallbacks(updateTask)
            context.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
