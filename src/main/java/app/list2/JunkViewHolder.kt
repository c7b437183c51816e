/*
 * Keeps the JunkAdapter alongside the row binding so that the click listener can be handed the
 * adapter.
 */
package app.list2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThemeItemBinding

class JunkViewHolder(val adapter: JunkAdapter, val binding: ThemeItemBinding) :
    RecyclerView.ViewHolder(binding.root)
