/*
 * Keeps the title/value row binding so TextItemAdapter can fill it on bind. TYPE_TEXT is 0.
 */
package app.battery.ui

import app.ui.binding.TitlePairBinding

class TextItemViewHolder(
    binding: TitlePairBinding
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val binding: TitlePairBinding = binding

    companion object {
        @JvmField
        val TYPE_TEXT: Int = 0x00000000
    }
}
