/*
 * Holds the card binding used by LicenseAdapter rows.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AbstractCardBinding

class LicenseViewHolder(val binding: AbstractCardBinding) :
    RecyclerView.ViewHolder(binding.root)
