/*
 * Keeps one option row's binding and context for OptionAdapter, along with the CleanerFragment
 * typed as its SensorEventSink interface.
 */
package app.cleaner

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextBinding

class OptionViewHolder(
    val context: Context,
    val binding : IconTextBinding,
    optionCallback : CleanerFragment,
) : RecyclerView.ViewHolder(binding.root) {
    val callback : SensorEventSink = optionCallback

    companion object{
        const val VIEW_TYPE = 0
    }
}
