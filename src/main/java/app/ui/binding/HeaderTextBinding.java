/*
 * Applies dark or light text and divider colors to a header panel according to the view model's
 * themeMode LiveData. The constructors map four views from the root, clear their tags and
 * invalidate. setViewModel, theme changes arriving through onFieldChange and invalidateAll set
 * bits 0x2, 0x1 and 0x8 in mDirtyFlags. executeBindings snapshots those bits, registers the
 * LiveData and recolors the title, subtitle and divider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;
import scan.ScanSection;

// Generated Java class for header text panel
public final class HeaderTextBinding extends PanelBaseBinding {

    /**
     * Starts at 0; the constructor's invalidateAll then assigns 0x8.
     */
    public long mDirtyFlags;

    public HeaderTextBinding(DataBindingComponent bindingComponent, View root, View dividerView,
            ConstraintLayout headerLayout, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, dividerView, headerLayout, titleText, subtitleText);
    }

    public HeaderTextBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings fills a 4-slot array here with no include or id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private HeaderTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes the divider, 0 the header layout, 1 the title and 2 the subtitle,
        // matching the public constructor's parameter order.
        this(bindingComponent, root, (View) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        // Stores the model read by executeBindings and sets bit 0x2, which falls inside the 0xb
        // mask checked there.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = this.mViewModel;
        // Mask 0xb is 0x1 | 0x2 | 0x8, the theme, view-model and invalidate bits; after a theme
        // change alone the snapshot 0x1 still gives a nonzero result.
        long themeDirty = dirtyFlags & 0xbL;
        int dividerColor = 0;
        int titleTextColor;
        int subtitleTextColor;

        if (themeDirty != 0L) {
            LiveData themeMode;
            if (viewModel != null) {
                themeMode = viewModel.themeMode;
            } else {
                themeMode = null;
            }
            updateLiveDataRegistration(0, themeMode);

            // A missing model, LiveData or value counts as light mode.
            boolean isDarkMode = (themeMode != null ? (ThemeMode) themeMode.getValue() : null) == ThemeMode.DARK;
            if (themeDirty != 0L) {
                dirtyFlags |= isDarkMode ? 672L : 336L;
            }

            // Each color is resolved against the view it is applied to, with the dark id first and
            // the light id second.
            titleTextColor = ViewDataBinding.getColorFromResource(titleText, isDarkMode ? 2131099752 : 2131099756);
            subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText,
                    isDarkMode ? 2131101362 : 2131099707);
            dividerColor = ViewDataBinding.getColorFromResource(this.dividerView,
                    isDarkMode ? 2131099829 : 2131099830);
        } else {
            titleTextColor = 0;
            subtitleTextColor = 0;
        }

        if ((dirtyFlags & 0xbL) != 0L) {
            // The divider gets a color drawable built from the resolved color as its background
            // rather than a text color.
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerColor));
            this.titleText.setTextColor(titleTextColor);
            this.subtitleText.setTextColor(subtitleTextColor);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment drops any earlier bits; 0x8 alone is enough for executeBindings to
            // recompute every color.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setViewModel((MainViewModel) variable);
                return true;
            case 4:
                ScanSection section = (ScanSection) variable;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the themeMode registration made in executeBindings, can mark anything
        // dirty.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData themeMode, int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
