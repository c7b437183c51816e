/*
 * Keeps a row's ActionItemBinding and the SensorListAdapter whose MainViewModel binding reads.
 */
package app.sensors2

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ActionItemBinding

class SensorListViewHolder(
    val adapter: SensorListAdapter,
    val binding: ActionItemBinding
) : RecyclerView.ViewHolder(binding.root)
