/*
 * Holds one folder row's inflated ImageLinearBinding and its context, and keeps the sheet only
 * through its FolderFilterCallback interface. create inflates the row against the parent without
 * attaching it, because RecyclerView adds the view itself.
 */
package R

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLinearBinding

class FolderViewHolder(
    val context: Context,
    val binding: ImageLinearBinding,
    filterCallback: FolderFilterSheet,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The field narrows the sheet to FolderFilterCallback, so holder code sees only that
     * interface.
     */
    val filterCallback: FolderFilterCallback = filterCallback

    companion object {
        fun create(
            parent: ViewGroup,
            callback: FolderFilterSheet,
        ): FolderViewHolder =
            FolderViewHolder(
                context = parent.context,
                binding = ImageLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                filterCallback = callback,
            )
    }
}
