/*
 * Keeps one app row's progress-item binding together with the context, callback and total-storage
 * figure that AppsAdapter reads when binding it.
 */
package app.dashboard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressItemBinding

class AppViewHolder(val context: Context, val binding: ProgressItemBinding, val callback: AppActionCallback, val totalStorageBytes: Long) :  RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE_APP = 0
    }
}
