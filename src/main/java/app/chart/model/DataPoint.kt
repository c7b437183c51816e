package app.chart.model

/**
 * Data class for the chart data points.
 *
 * @property label The label of the entry.
 * @property value The value of the entry.
 * @property screenPositionX The x position of the entry on the screen.
 * @property screenPositionY The y position of the entry on the screen.
 */
data class DataPoint(
    val label: String,
    val value: Float,
    var screenPositionX: Float = 0f,
    var screenPositionY: Float = 0f,
)
