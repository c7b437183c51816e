/*
 * Long-press handler that passes its stored item to the owner's handle method and always consumes
 * the event.
 */
package app.filemanager;

import android.view.View;

import app.filesystem.FileDirItem;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    /**
     * Typed as Object although the constructor only accepts a FileDirItem.
     */
    public final Object selectedItem;
    public final FileActionOwner owner;

    public SelectionLongClickListener(FileActionOwner owner, FileDirItem selectedItem) {
        super();
        this.owner = owner;
        this.selectedItem = selectedItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        FileActionOwner owner = this.owner;
        Object dir = this.selectedItem;

        owner.handle(dir);

        return true;
    }
}
