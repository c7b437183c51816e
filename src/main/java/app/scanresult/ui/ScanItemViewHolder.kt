/*
 * Holds one inflated PanelBaseBinding so that ScanResultAdapter can reach the row's title,
 * subtitle and bottom divider views when it binds data.
 */
package app.scanresult.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PanelBaseBinding

class ScanItemViewHolder internal constructor(
    val binding: PanelBaseBinding
) :
    RecyclerView.ViewHolder(
        binding.root
    ) {
    private companion object {
        const val defaultIndex = 0
    }
}
