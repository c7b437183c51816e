package app.battery.model

/**
 * The energy switches of the battery screen. Texts and icons are picked by ordinal
 * (EnergyItemBinding, BatteryItemAdapter), so keep the order.
 */
enum class EnergyLevel {
    BLUETOOTH,
    WIFI,
    SCREEN_TIMEOUT,
    GPS,
    NFC
}
