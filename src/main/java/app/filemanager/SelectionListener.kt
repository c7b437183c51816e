package app.filemanager

/**
 * Told the number of selected files after every change of the selection.
 */
interface SelectionListener {
    fun onSelectionChanged(count: Int)
}
