/*
 * Colors a pair of text views from MainViewModel's theme LiveData, using the view-model slot and
 * text fields of its superclass. setViewModel or a theme change sets a dirty bit and requests a
 * rebind. executeBindings clears the flags, re-registers the LiveData and picks dark or light
 * colors for both texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemeTextBinding extends TitlePairBinding  {

    public ThemeTextBinding(DataBindingComponent bindingComponent, View root,
            TextView tvDescription, TextView tvTitle) {
        super(bindingComponent, root, tvDescription, tvTitle);
    }

    /**
     * Builds the binding from an inflated root. mapBindings receives no id map, so only tagged
     * views are collected.
     */
    public ThemeTextBinding(View root, DataBindingComponent bindingComponent) {
        // Three tagged slots: 0 root, 1 value, 2 label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ThemeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is passed as tvDescription and bindings[1] as tvTitle, following the
        // superclass constructor's order.
        this(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
        // The field has no initializer, so it is set to all bits here, after the delegated
        // constructor. invalidateAll then narrows it to 0x4.
        mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        // The root tag lets DataBindingUtil find this binding from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // The value goes into the superclass field mViewModel, which executeBindings reads.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        int descriptionTextColor = 0;
        int titleTextColor = 0;

        // Mask 0x7 covers bits 0 to 2, so a theme change alone (0x1) also passes and the colors
        // follow the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<ThemeMode> viewModelThemeMode = null;
            if (viewModel != null) {
                // read viewModel.themeMode
                viewModelThemeMode = viewModel.themeMode;
            }
            updateLiveDataRegistration(0, viewModelThemeMode);
            // A null view model or null LiveData value compares unequal to DARK and gives light
            // colors.
            boolean isDark = (viewModelThemeMode != null ? viewModelThemeMode.getValue() : null) == ThemeMode.DARK;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isDark ? 80L : 40L;
            }

            // In light mode both texts use the same color resource; in dark mode they use
            // different ones.
            titleTextColor = isDark ? ViewDataBinding.getColorFromResource(this.titleText, 2131099751)
                    : ViewDataBinding.getColorFromResource(this.titleText, 2131099707);
            descriptionTextColor = isDark ? ViewDataBinding.getColorFromResource(this.subtitleText, 2131099755)
                    : ViewDataBinding.getColorFromResource(this.subtitleText, 2131099707);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.subtitleText.setTextColor(descriptionTextColor);
            this.titleText.setTextColor(titleTextColor);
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
                // The full-rebind bit 0x4 replaces any pending bits.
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
        // fieldId 0 reports a change to the LiveData as a whole. The bit set here feeds the 0x7
        // mask in executeBindings.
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
        // Only id 3, the view model, is handled; other ids return false.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // dirty flag: bit 0 theme mode, bit 1 view model, bit 2 full rebind
    public long mDirtyFlags;
}
