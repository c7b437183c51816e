/*
 * Binds a page layout holding a list, an action button, two texts and an icon view to
 * MainViewModel's theme LiveData, choosing dark or light drawables and text colors. setViewModel
 * or a theme change sets a dirty bit and requests a rebind. executeBindings clears the flags and
 * reapplies the resources, and invalidateAll forces the first full pass.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class PageListItemBinding extends AbstractPageBinding  {

    /**
     * Only the list is found by view id, in slot 5; slots 0 to 4 come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362432, 5);
    }
    public final LinearLayout mboundView0;

    public PageListItemBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PageListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 5 list, 4 button, 3 title, 2 subtitle, 1 icon view and 0 the root
        // LinearLayout.
        super(bindingComponent, root, (RecyclerView) bindings[5], (AppCompatButton) bindings[4],
                (TextView) bindings[3], (TextView) bindings[2], (View) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        // setRootTag ties this binding to the root so DataBindingUtil can retrieve it.
        // invalidateAll queues the initial bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 records the new view model for the next executeBindings pass.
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
        MainViewModel viewModel = this.viewModel;
        Drawable rootBackground = null;
        Drawable actionButtonBackground = null;
        Drawable iconViewBackground = null;
        int titleTextColor = 0;
        int subtitleTextColor = 0;

        // Mask 0x7 covers bits 0 to 2: theme, view model and full rebind. After invalidateAll the
        // flags are 0x4; 0x4 & 0x7 is nonzero, so all five properties are set.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<ThemeMode> viewModelThemeMode = null;
            ThemeMode themeMode = null;
            if (viewModel != null) {
                // read viewModel.themeMode
                viewModelThemeMode = viewModel.themeMode;
            }
            // Re-registering slot 0 on each pass keeps the observer on the current view model's
            // LiveData and drops the previous one.
            updateLiveDataRegistration(0, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = viewModelThemeMode.getValue();
            }
            // Anything other than DARK, including a missing view model or an unset LiveData,
            // yields the light resources.
            boolean isDark = themeMode == ThemeMode.DARK;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= isDark ? 5456L : 2728L;
            }

            subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, isDark ? 2131099755 : 2131099707);
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(), isDark ? 2131231050 : 2131231051);
            actionButtonBackground = AppCompatResources.getDrawable(this.actionButton.getContext(), isDark ? 2131231014 : 2131231034);
            iconViewBackground = AppCompatResources.getDrawable(this.iconView.getContext(), isDark ? 2131231052 : 2131231848);
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, isDark ? 2131099742 : 2131101361);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // The list view gets nothing from this binding; only backgrounds and text colors
            // change.
            ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
            ViewBindingAdapter.setBackground(this.actionButton, actionButtonBackground);
            this.titleText.setTextColor(titleTextColor);
            this.subtitleText.setTextColor(subtitleTextColor);
            ViewBindingAdapter.setBackground(this.iconView, iconViewBackground);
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
                // Overwrites any pending bits with the full-rebind bit 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the theme LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeMode((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeMode(MutableLiveData viewModelThemeMode, int fieldId) {
        // Returning true after setting bit 0 makes the base class schedule a rebind.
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
        // Only variable id 3 is accepted. Any other id returns false, so the caller knows it was
        // not bound.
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
