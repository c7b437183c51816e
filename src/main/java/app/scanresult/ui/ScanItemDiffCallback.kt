/*
 * DiffUtil rules for the summary rows: a row is matched by its label (first) and rebound when the
 * label or the value differs, so ("Apps","12") becoming ("Apps","13") updates that row in place.
 */
package app.scanresult.ui

import androidx.recyclerview.widget.DiffUtil

object ScanItemDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
    override fun areItemsTheSame(
        oldItem: Pair<String, String>,
        newItem: Pair<String, String>
    ): Boolean {
        return oldItem.first == newItem.first
    }

    override fun areContentsTheSame(
        oldItem: Pair<String, String>,
        newItem: Pair<String, String>
    ): Boolean {
        return oldItem == newItem
    }
}
