/*
 * Handles the folder sheet's buttons by mode. Mode 0 rebuilds the sheet's items with every folder
 * checked and redraws the list. Any other mode reports the checked folder names to the sheet's
 * listener and then dismisses the sheet.
 */
package R

import android.view.View

class FolderClickListener(
    private val sheet: FolderFilterSheet,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                sheet.items.apply {
                    clear()
                    // If the sheet was given no folders, the list is left empty after clear.
                    sheet.folders?.forEach { option ->
                        add(Pair(option, true))
                    }
                }
                sheet.adapter.notifyDataSetChanged()
            }

            else -> {
                // With a null listener nothing is reported, but the sheet still closes.
                sheet.listener?.invoke(
                    sheet.items
                        .filter { it.second }
                        .map { it.first },
                )
                sheet.dismiss()
            }
        }
    }
}
