/*
 * Routes taps on a row's parts to a selection change or an item action. Selection toggles compare
 * items by equality, notify only the position captured when the row was bound, and, for
 * FileListAdapter, report the new count to its listener.
 */
package app.filemanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list2.AppAdapter
import app.model.FileItem

// kind 0: card, 1: selected mark, 2: unselected mark, anything else: an AppAdapter row.
class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val item: FileItem,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fileAdapter = adapter as FileListAdapter
                val selected = fileAdapter.selected
                // A card tap changes selection only while something is already selected. With an
                // empty selection it goes to itemClick instead.
                if (selected.size > 0) {
                    if (selected.contains(item)) {
                        selected.remove(item)
                    } else {
                        selected.add(item)
                    }
                    fileAdapter.notifyItemChanged(position)
                    fileAdapter.listener?.onSelectionChanged(selected.size)
                } else {
                    fileAdapter.itemClick.invoke(item)
                }
            }
            1 -> toggleSelection(adapter as FileListAdapter)
            2 -> toggleSelection(adapter as FileListAdapter)
            else -> {
                // AppAdapter selections are toggled and the row refreshed, but no listener is told
                // the count.
                val appAdapter = adapter as AppAdapter
                val list = appAdapter.selected
                if (list.contains(item)) {
                    list.remove(item)
                } else {
                    list.add(item)
                }
                appAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Marks toggle whatever the current selection holds, so tapping one when nothing is selected
     * starts a selection.
     */
    private fun toggleSelection(fileAdapter: FileListAdapter) {
        val selected = fileAdapter.selected
        if (selected.contains(item)) {
            selected.remove(item)
        } else {
            selected.add(item)
        }
        fileAdapter.notifyItemChanged(position)
        fileAdapter.listener?.onSelectionChanged(selected.size)
    }
}
