/*
 * Holds the LinearTitleBinding that FileAdapter inflates for each row.
 */
package app.list2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTitleBinding

class FileViewHolder(val binding: LinearTitleBinding) : RecyclerView.ViewHolder(binding.root)
