/*
 * Keeps the scan screen's look in step with the light or dark theme held by a MainViewModel.
 * setViewModel, a change of the model's themeMode LiveData and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock,
 * observes the current themeMode LiveData in slot 0, and restyles the root layout, the cancel
 * button and both texts in one pass. The progress bar is held but left unstyled.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

/**
 * fragment_scan: themes the screen background, the texts and the cancel button from the view
 * model's theme mode. Dirty bits: 0x1 theme LiveData changed, 0x2 view model replaced, 0x4 full
 * invalidation.
 */
public final class ThemedScreenBinding extends ScanBinding {

    /**
     * This is the root layout from slot 0, kept as a field because executeBindings sets its
     * background.
     */
    public final ConstraintLayout mboundView0;

    public ThemedScreenBinding(View root, DataBindingComponent bindingComponent) {
        // Five slots, all found by tag; the step views are looked up by name by the fragment.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ThemedScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 down to 1 go to the base in descending order, and a cast that does not match the
        // view in its slot fails at construction.
        super(bindingComponent, root, (AppCompatButton) bindings[4], (ProgressBar) bindings[3],
                (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.progressText.setTag(null);
        this.progressBar.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        // With only 0x4 set and no view model yet, the first pass applies the light resources.
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // This notifies listeners of id 3, the id that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means that a theme change arriving
            // mid-pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        Drawable rootBackground = null;
        Drawable cancelButtonBackground = null;
        int titleTextColor = 0;
        int progressTextColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<ThemeMode> viewModelThemeMode = null;
            ThemeMode themeMode = null;
            if (viewModel != null) {
                // A null model leaves this null, so slot 0 observes nothing and the theme reads as
                // light.
                viewModelThemeMode = viewModel.themeMode;
            }
            // Slot 0 must match case 0 in onFieldChange.
            updateLiveDataRegistration(0, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = viewModelThemeMode.getValue();
            }
            // No model or no value yet counts as light.
            boolean isDark = themeMode == ThemeMode.DARK;
            // Every resource is a dark/light id pair chosen by isDark, and DARK is the only value
            // that picks the first id.
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(), isDark ? 2131231077 : 2131231090);
            cancelButtonBackground = AppCompatResources.getDrawable(this.cancelButton.getContext(), isDark ? 2131231014 : 2131231034);
            // Title and progress text share one colour pair, so they always match each other in
            // either mode.
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, isDark ? 2131101362 : 2131099707);
            progressTextColor = ViewDataBinding.getColorFromResource(this.progressText, isDark ? 2131101362 : 2131099707);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // This uses the same mask as the computation above, so the null and 0 defaults are
            // never applied while a bit is set.
            ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
            ViewBindingAdapter.setBackground(this.cancelButton, cancelButtonBackground);
            this.titleText.setTextColor(titleTextColor);
            this.progressText.setTextColor(progressTextColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning 0x4 drops pending 0x1 or 0x2 bits, which is harmless because a full
            // recompute covers them.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData viewModelThemeMode, int fieldId) {
        // LiveData changes report fieldId 0; true tells the binding the change counts and a rebind
        // is due.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // dirty flag: bit 0 theme mode, bit 1 view model, bit 2 full rebind
    public long mDirtyFlags = -1L;
}
