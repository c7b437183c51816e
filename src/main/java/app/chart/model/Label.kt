package app.chart.model

/**
 * Data class for the chart labels.
 *
 * @property label The label.
 * @property screenPositionX The x position of the label on the screen.
 * @property screenPositionY The y position of the label on the screen.
 */
data class Label(
    val label: String,
    var screenPositionX: Float = 0f,
    var screenPositionY: Float = 0f,
)
