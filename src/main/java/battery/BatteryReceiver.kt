/*
 * Turns battery broadcasts into BatteryInfo snapshots, or passes them straight on. When a callback
 * is set, onReceive gives it the raw intent and stops there. Otherwise, with a monitor set,
 * readBatteryInfo builds one snapshot from the intent's extras, BatteryManager properties and the
 * monitor's rated capacity. The same snapshot goes to the monitor's fragment when it is a
 * BatteryListener, then to each listener the monitor holds. Missing or unreadable values mostly
 * fall back to 0 or a default label.
 */
package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import java.util.Locale

/**
 * Battery broadcast receiver. With a callback set, every intent goes to it as is (the service's
 * form); with a monitor, each ACTION_BATTERY_CHANGED intent becomes a BatteryInfo handed to the
 * monitor's listeners.
 */
class BatteryReceiver() : BroadcastReceiver() {

    var monitor: BatteryMonitor? = null
    var callback: ((Intent) -> Unit)? = null

    /**
     * The no-argument form leaves both fields null, so broadcasts are ignored until one of them is
     * set.
     */
    constructor(monitor: BatteryMonitor) : this() {
        this.monitor = monitor
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A set callback wins: the return skips the monitor path entirely.
        callback?.let {
            it(intent)
            return
        }
        // With neither a callback nor a monitor set, the intent is dropped.
        val monitor = monitor ?: return
        val info = readBatteryInfo(context, intent)
        (monitor.fragment as? BatteryListener)?.onBatteryInfoUpdated(info)
        monitor.listeners.forEach { it.onBatteryInfoUpdated(info) }
    }

    companion object {
        @JvmStatic
        fun readBatteryInfo(context: Context, intent: Intent): BatteryInfo {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Integer division truncates, for example level 45 of scale 50 gives 90; a missing
            // level or a zero scale gives 0.
            val percentage = if (level >= 0 && scale > 0) level * 100 / scale else 0
            // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
            val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            val health = when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
                BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
                BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over voltage"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Failure"
                BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
                else -> "Unknown"
            }
            val source = when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
                BatteryManager.BATTERY_PLUGGED_AC -> "AC"
                BatteryManager.BATTERY_PLUGGED_USB -> "USB"
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Wireless"
                else -> "Battery"
            }
            val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)

            val manager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
            // Both properties are in micro units; Long.MIN_VALUE or 0 means the device can't tell.
            val currentNow = manager?.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) ?: 0L
            val chargeCounter = manager?.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) ?: 0L
            // abs drops the sign that marks the charge direction, and micro to milli divides by
            // 1000: -1250000 becomes 1250 mA.
            val currentMAh = if (currentNow == Long.MIN_VALUE) 0 else (Math.abs(currentNow) / 1000).toInt()
            val capacityMAh = if (chargeCounter == Long.MIN_VALUE) 0 else (chargeCounter / 1000).toInt()
            val maxCapacityMAh = try {
                BatteryMonitor.readBatteryCapacity(context)
            } catch (e: Exception) {
                // The hidden PowerProfile class is missing on some builds.
                0
            }
            // Millivolts and milliamps are each scaled to units, so 4200 mV at 1250 mA gives "5.25
            // W"; Locale.US keeps the decimal point as a dot.
            val wattage = String.format(Locale.US, "%.2f W", voltage / 1000.0 * currentMAh / 1000.0)
            // The arguments are positional, so their order must match BatteryInfo's constructor.
            return BatteryInfo(
                percentage,
                currentMAh,
                health,
                capacityMAh,
                maxCapacityMAh,
                temperature,
                technology,
                source,
                wattage,
                voltage
            )
        }
    }
}
