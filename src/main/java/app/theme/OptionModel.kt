package app.theme

import model.CleanCategory

/**
 * Represents a cleanup option with its category, name, and free space.
 *
 * @property sort The category for sorting the option.
 * @property name The name of the option.
 * @property freeSpace The amount of free space the option represents.
 */
data class OptionModel(
    val sort: CleanCategory,
    val name: String,
    val freeSpace: Double
)
