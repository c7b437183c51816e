package app.base

/**
 * Told the yes/no answer of a confirmation.
 */
typealias BooleanCallback = (Boolean) -> Unit
