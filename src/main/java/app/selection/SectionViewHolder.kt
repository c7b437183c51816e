/*
 * Keeps a section row's binding with the context and click callback that SectionAdapter uses when
 * binding and handling clicks.
 */
package app.selection

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThemedItemBaseBinding

class SectionViewHolder(val context: Context, binding: ThemedItemBaseBinding, val callback: ClickCallback) :
    RecyclerView.ViewHolder(binding.root) {
    val binding: ThemedItemBaseBinding = binding

    companion object {
        const val viewType = 0
    }
}
