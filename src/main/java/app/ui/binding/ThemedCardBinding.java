/*
 * Keeps an option row's look in step with the light or dark theme held by a MainViewModel. Setting
 * the view model, a new value of its themeMode LiveData, or a full invalidation each sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object's lock, observes the current themeMode LiveData in slot 0, and applies the dark or light
 * drawable and colours to the row and both texts. The icon is held but not styled here.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

/**
 * item_option: themes the row background and both texts from the view model's theme mode. Dirty
 * bits: 0x1 theme LiveData changed, 0x2 view model replaced, 0x4 full invalidation.
 */
public final class ThemedCardBinding extends IconTextBinding {

    public ThemedCardBinding(View root, DataBindingComponent bindingComponent) {
        // Four slots, all found by tag: 0 the row (container), 1 icon, 2 title, 3 subtitle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ThemedCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the views in a different order from their slots, and each cast must
        // match the view in that slot or construction fails.
        super(bindingComponent, root, (TextView) bindings[2], (ImageView) bindings[1],
                (LinearLayout) bindings[0], (TextView) bindings[3]);
        // The tags only served mapBindings to locate the views, so they are cleared once the
        // fields hold them.
        this.container.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // This sets only 0x4, so the first executeBindings styles everything; with no view model
        // yet, light resources apply.
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps any theme or invalidation bit still waiting from before.
            mDirtyFlags |= 0x2L;
        }
        // Id 3 is the same id that setVariable routes here, so observers of this binding hear of
        // the new model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared in one locked step, so a change that lands while the views
        // are being styled sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.mViewModel;
        Drawable containerBackground = null;
        int titleTextColor = 0;
        int subtitleTextColor = 0;

        // 0x7 covers all three bits, so a model swap, a new theme value and an invalidation each
        // recompute everything.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<ThemeMode> viewModelThemeMode = null;
            ThemeMode themeMode = null;
            if (viewModel != null) {
                viewModelThemeMode = viewModel.themeMode;
            }
            // Slot 0 must match case 0 in onFieldChange.
            updateLiveDataRegistration(0, viewModelThemeMode);
            if (viewModelThemeMode != null) {
                themeMode = viewModelThemeMode.getValue();
            }
            // No model or no value yet counts as light.
            boolean isDark = themeMode == ThemeMode.DARK;
            // Each resource is a dark/light id pair: DARK picks the first id, and LIGHT, null or
            // any other value picks the second.
            containerBackground = AppCompatResources.getDrawable(this.container.getContext(), isDark ? 2131231045 : 2131231049);
            titleTextColor = ViewDataBinding.getColorFromResource(this.title, isDark ? 2131099755 : 2131099707);
            subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitle, isDark ? 2131099742 : 2131101361);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.container, containerBackground);
            this.title.setTextColor(titleTextColor);
            this.subtitle.setTextColor(subtitleTextColor);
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
            // This assigns rather than ORs, because 0x4 alone forces the whole recompute, so
            // dropping a pending 0x1 or 0x2 loses nothing.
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
        // LiveData updates arrive with fieldId 0; returning true reports the change, so a rebind
        // follows.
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
        // Only id 3 is known; any other id returns false, so the caller can tell the variable was
        // not applied.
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
