package types

/**
 * The sensor tests, in the order SensorsViewModel seeds them (ids 1 to 8).
 * Stored by name in sensors_table.
 */
enum class SensorType {
    ACCELEROMETER,
    GYROSCOPE,
    COMPASS,
    STEP,
    PROXIMITY,
    LIGHT,
    TOUCH,
    BROKEN
}
