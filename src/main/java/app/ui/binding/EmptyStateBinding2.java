/*
 * Binds an empty-state layout that has no variables. The public constructor locates the root and
 * six id-mapped views, keeps only the root as rootLayout, tags it and requests a first rebind.
 * That rebind applies nothing: executeBindings only resets the one dirty bit that invalidateAll
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class EmptyStateBinding2 extends EmptyStateBaseBinding {

    /**
     * Six view ids mapped to slots 1 to 6 of the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131362507, 1);
        sViewsWithIds.put(2131362891, 2);
        sViewsWithIds.put(2131363216, 3);
        sViewsWithIds.put(2131362577, 4);
        sViewsWithIds.put(2131362151, 5);
        sViewsWithIds.put(2131363395, 6);
    }

    public EmptyStateBinding2(DataBindingComponent bindingComponent, View root,
            ConstraintLayout actionContent) {
        // The layout given here becomes rootLayout, whatever the parameter is called.
        super(bindingComponent, root, actionContent);
    }

    public EmptyStateBinding2(View root, DataBindingComponent bindingComponent) {
        // Seven slots, the root plus the six mapped views; null because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private EmptyStateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout that mapBindings found.
        this(bindingComponent, root, (ConstraintLayout) bindings[0]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable or observed field can mark the binding dirty.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists, so the value is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound; the pass only clears the pending state under the lock.
            this.dirtyFlags = 0;
        }
    }
}
