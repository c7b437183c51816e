package app.dialog

/**
 * Action run by a dialog's confirm button after the dialog is dismissed.
 */
typealias DialogAction = () -> Unit
