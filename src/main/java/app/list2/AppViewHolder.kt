/*
 * Holds the ImageCardBinding that AppAdapter inflates, with its root as the row view.
 */
package app.list2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCardBinding

class AppViewHolder(val binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root)
