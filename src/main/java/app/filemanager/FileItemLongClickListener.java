/*
 * Long-press handler that toggles one file item in the adapter's shared selection list, redraws
 * only that row, and then reports the new selection size to the adapter's listener. The listener
 * is cast to the details fragment, so any other SelectionListener implementation would throw
 * ClassCastException.
 */
package app.filemanager;

import android.view.View;

import app.model.FileItem;

import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment;

import java.util.ArrayList;

public final class FileItemLongClickListener implements View.OnLongClickListener {

    public final FileListAdapter adapter;

    public final FileItem item;

    public final int position;

    public FileItemLongClickListener(FileListAdapter adapter, FileItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        FileListAdapter adapter = this.adapter;
        FileItem dir = this.item;

        // Selection is a toggle: a second long press on the same item removes it, and
        // contains/remove rely on FileItem equality.
        ArrayList list = adapter.getSelected();
        if (list.contains(dir))
            list.remove(dir);
        else
            list.add(dir);

        adapter.notifyItemChanged(position);
        SelectionListener sl = adapter.getListener();

        // With no listener set, the row still redraws but nobody is told the count.
        if (sl != null) {
            int count = adapter.getSelected().size();
            ((FileManagerDetailsFragment) sl).onSelectionChanged(count);
        }

        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }
}
