package app.selection

/**
 * What the section picker runs when its action button is pressed.
 */
typealias SectionPickerListener = () -> Unit
