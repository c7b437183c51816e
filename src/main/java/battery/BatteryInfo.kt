/*
 * Holds one battery reading as an immutable value, covering charge level, capacities, temperature,
 * charging source and voltage.
 */
package battery

data class BatteryInfo(
    val percentage: Int,
    val currentMAh: Int,
    val health: String?,
    val capacityMAh: Int,
    val maxCapacityMAh: Int,
    val temperature: Float,
    val technology: String?,
    val source: String?,
    val wattage: String?,
    val voltage: Int
)
