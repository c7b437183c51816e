package battery

/**
 * The same battery snapshot as BatteryInfo, under the name PushNotifier uses.
 */
typealias BatteryData = BatteryInfo
