package app.listener

import app.model.FileItem

/**
 * Item callback handed to AppAdapter (kind 3, the junk details grid). Taps there only toggle the
 * selection (ItemClickListener), so the adapter never calls it.
 */
class AppClickListener(val kind: Int) : (FileItem) -> Unit {
    override fun invoke(item: FileItem) {
    }
}
