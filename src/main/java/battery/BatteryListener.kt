package battery

/**
 * Receives each battery snapshot that BatteryReceiver reads for a BatteryMonitor.
 */
interface BatteryListener {
    fun onBatteryInfoUpdated(batteryInfo: BatteryInfo)
}
