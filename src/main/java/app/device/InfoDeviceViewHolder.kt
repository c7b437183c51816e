/*
 * Holds the row binding so onBindViewHolder can reach the row's views directly.
 */
package app.device

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBaseBinding

class InfoDeviceViewHolder(
    val binding: TitleSubtitleBaseBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmField
        val VIEW_TYPE: Int = 0
    }
}
