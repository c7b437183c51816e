/*
 * Binds the background of a ConstraintLayout root to the theme held by a MainViewModel. Views are
 * collected into a 9-slot array, pending changes collect as bits in mDirtyFlags, and
 * executeBindings applies them later. setViewModel, onFieldChange and invalidateAll set bits 2, 1
 * and 8 under the object lock. executeBindings takes and clears those bits, re-observes the
 * model's themeMode LiveData and picks one of two drawables. The constructor calls invalidateAll,
 * so the first pass applies everything.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.sensors.SensorsViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ButtonPairBindingImpl extends ButtonPairBinding 
{
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings can place them at slots 1 through 8.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1 means the observed themeMode value changed, 2 means the view model
     * was replaced, 8 means a full rebind; zero means the views are current.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    static 
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363319, 1);
        sViewsWithIds.put(2131363253, 2);
        sViewsWithIds.put(2131362041, 3);
        sViewsWithIds.put(2131363128, 4);
        sViewsWithIds.put(2131363355, 5);
        sViewsWithIds.put(2131362284, 6);
        sViewsWithIds.put(2131362075, 7);
        sViewsWithIds.put(2131362074, 8);
    }

    public ButtonPairBindingImpl(@NonNull View view, @NonNull DataBindingComponent component) 
    {
        // Nine slots: the root at index 0 plus the eight views listed in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds));
    }

    private ButtonPairBindingImpl(DataBindingComponent component, View view, Object[] bindings)
    {
        // Slot 8 is the positive button, 7 the negative button, 1 the divider, 4 the test view.
        super(component, view, ((AppCompatButton)bindings[8]), ((AppCompatButton)bindings[7]), ((View)bindings[1]), ((View)bindings[4]));
        // All bits set until invalidateAll below replaces them with the single full-rebind bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the marker tag mapBindings used to find the root, so the view's tag is free
        // again.
        this.rootLayout .setTag(null);
        // Stores this binding on the root so the binding can later be looked up from the view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable MainViewModel viewModel) {
        // The field is written first and the bit is set under the lock, because executeBindings
        // reads and clears the flags under the same lock.
        this.mViewModel = viewModel;
        synchronized (this) 
        {
            this.mDirtyFlags |= 2L;
        }
        // 3 is the same variable id that setVariable routes to this method, so property listeners
        // learn the model changed.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() 
    {
        // Snapshot and clear in one locked step: a change that arrives while binding runs sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) 
        {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        // 11 is 1 | 2 | 8, so a theme change, a new view model or a full rebind each force the
        // theme to be recomputed.
        long maskedFlags = dirtyFlags & 11L;
        Drawable rootBackground = null;
        if(maskedFlags != 0) 
        {
            LiveData themeModeData = viewModel != null ? viewModel. themeMode : null;
            // Moves the observer in slot 0 to the current model's themeMode; with a null model the
            // LiveData is null and nothing is observed.
            this.updateLiveDataRegistration(0, themeModeData);
            ThemeMode themeMode;
            if(themeModeData != null) 
            {
                // The LiveData may not hold a value yet; null falls through to the light case.
                themeMode = (ThemeMode)themeModeData.getValue();
            }
            else 
            {
                themeMode = null;
            }

            // Only DARK counts as dark; for example a null model gives themeMode null, so dark is
            // false and the light drawable is chosen.
            boolean dark = themeMode == ThemeMode.DARK;

            if(maskedFlags != 0) 
            {
                dirtyFlags |= dark ? 0x20L : 0x10L;
            }

            if(!dark) 
            {
                rootBackground = AppCompatResources.getDrawable(this.rootLayout .getContext(),2131231090);
            }
            else 
            {
                rootBackground = AppCompatResources.getDrawable(this.rootLayout .getContext(),2131231077);
            }
        }

        // Same mask as above: when no relevant bit is set the background is left untouched rather
        // than cleared to the null default.
        if((dirtyFlags & 11L) != 0L) 
        {
            ViewBindingAdapter.setBackground(this.rootLayout,rootBackground);
        }
    }

    @Override
    public final boolean hasPendingBindings() 
    {
        synchronized (this) 
        {
            // Any remaining bit means some change has not yet reached the views.
            if(this.mDirtyFlags == 0L) 
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) 
        {
            // Assigns instead of ORing: the full-rebind bit lies inside mask 11, so the next pass
            // redoes every binding.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field (the themeMode LiveData); changes reported for any
        // other slot are ignored.
        if(localFieldId != 0) 
        {
            return false;
        }

        MutableLiveData liveData = (MutableLiveData)object;

        // A LiveData observer reports a value change as field id 0; any other id is not handled.
        if(fieldId != 0) 
        {
            return false;
        }

        synchronized (this) 
        {
            // Returning true makes the framework request a rebind, which then sees bit 1.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) 
    {
        // Variable 3 is the view model and is handled by setViewModel.
        if(3 == variableId) {
            this.setViewModel(((MainViewModel)variable));
            return true;
        }

        // Id 6 is accepted and returns true; every other id returns false, so the caller can tell
        // the variable was not consumed.
        if(6 != variableId) 
        {
            return false;
        }

        // The layout declares this variable but binds nothing to it.
        SensorsViewModel sensorsViewModel = (SensorsViewModel)variable;
        return true;
    }
}
