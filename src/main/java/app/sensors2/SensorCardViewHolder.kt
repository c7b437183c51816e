/*
 * Keeps a card's TextImageBinding and the SensorCardAdapter whose MainViewModel binding reads.
 */
package app.sensors2

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.TextImageBinding

class SensorCardViewHolder(
    val adapter: SensorCardAdapter,
    val binding: TextImageBinding
) : RecyclerView.ViewHolder(binding.root)
