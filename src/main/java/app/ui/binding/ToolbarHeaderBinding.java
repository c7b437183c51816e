/*
 * Binds a static layout that has no variables or observables. It locates a frame and the root
 * layout, tags the root with the binding, and keeps only the dirty-flag cycle that the base class
 * requires.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class ToolbarHeaderBinding extends FrameCardBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Two views located by id go into slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362498, 1);
        sViewsWithIds.put(2131362002, 2);
    }

    public ToolbarHeaderBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout frameLayout, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, frameLayout, constraintLayout);
    }

    public ToolbarHeaderBinding(View root, DataBindingComponent bindingComponent) {
        // Three slots: 0 the root (tagged), 1 the nav host and 2 the frame (by id).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolbarHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is passed as the FrameLayout and bindings[0], the root, as the
        // ConstraintLayout. Slot 1 is not kept.
        this(bindingComponent, root, (FrameLayout) bindings[2], (ConstraintLayout) bindings[0]);
        // The field has no initializer, so the all-bits value is set after delegation.
        // invalidateAll then narrows it to 0x1.
        mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply, so a pass only clears the flags, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever leads to a rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags;
}
