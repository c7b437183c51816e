/*
 * Applies the light or dark theme to a title, a message, a container and two buttons. It reads
 * MainViewModel.themeMode, a LiveData observed as local field 0. A theme change, a new view model
 * or invalidateAll each set a dirty bit, and the next executeBindings picks five resources by
 * whether the value is DARK and applies them. The view fields and viewModel come from
 * ButtonRowBindingBase. mapBindings finds all five views by their tags, since no id map is given.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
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

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemeSettingsBinding extends ButtonRowBindingBase {

    /**
     * Bits: 0x1 means themeMode changed, 0x2 means the view model was replaced and 0x4 means a
     * full rebind; after construction they are accessed under this object's lock.
     */
    public long mDirtyFlags;

    public ThemeSettingsBinding(DataBindingComponent bindingComponent, View root, TextView title,
            LinearLayout container, AppCompatButton actionButton, AppCompatButton cancelButton,
            TextView message) {
        // Reached from the private constructor once the tagged views are cast to their types.
        super(bindingComponent, root, title, container, actionButton, cancelButton, message);
    }

    public ThemeSettingsBinding(View root, DataBindingComponent bindingComponent) {
        // Five tagged slots: 0 container, 1 message, 2 title, 3 cancel, 4 action.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ThemeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (TextView) bindings[2], (LinearLayout) bindings[0],
                (AppCompatButton) bindings[4], (AppCompatButton) bindings[3], (TextView) bindings[1]);
        // Every bit is set until invalidateAll below narrows the flags to 0x4.
        mDirtyFlags = -1L;
        title.setTag(null);
        container.setTag(null);
        actionButton.setTag(null);
        cancelButton.setTag(null);
        message.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which applies the light theme even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask, so a full rebind reapplies every colour and
            // background.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Variable id 3 is the theme model; any other id is refused with false.
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 3 and requests a pass, in which the LiveData registration
        // moves to the new model's themeMode.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the themeMode LiveData registered in executeBindings.
                return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 makes the next pass reread the LiveData value and recolour.
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set by a setter during the pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;

        LiveData<ThemeMode> viewModelThemeMode = null;
        ThemeMode viewModelThemeModeGetValue = null;
        boolean viewModelThemeModeIsDark = false;
        int messageTextColor = 0;
        int titleTextColor = 0;
        Drawable cancelButtonBackground = null;
        Drawable containerBackground = null;
        Drawable actionButtonBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelThemeMode = viewModel.themeMode;
                }
                // Registered on each pass, so field 0 tracks the LiveData of the model now set, or
                // nothing when it is null.
                updateLiveDataRegistration(0, viewModelThemeMode);

                if (viewModelThemeMode != null) {
                    viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                }
                // Example: themeMode holding DARK gives true and the first resource of each pair;
                // any other value, or null, gives false and the second.
                viewModelThemeModeIsDark = viewModelThemeModeGetValue == ThemeMode.DARK;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelThemeModeIsDark) {
                    dirtyFlags |= 0x1550L;
                }
                else {
                    dirtyFlags |= 0xAA8L;
                }
            }
            // The dark theme switches every colour and background to its dark variant
            messageTextColor = ViewDataBinding.getColorFromResource(this.message, viewModelThemeModeIsDark ? 2131099755 : 2131099707);
            cancelButtonBackground = AppCompatResources.getDrawable(this.cancelButton.getContext(), viewModelThemeModeIsDark ? 2131231021 : 2131231022);
            containerBackground = AppCompatResources.getDrawable(this.container.getContext(), viewModelThemeModeIsDark ? 2131231050 : 2131231051);
            actionButtonBackground = AppCompatResources.getDrawable(this.actionButton.getContext(), viewModelThemeModeIsDark ? 2131231026 : 2131231027);
            titleTextColor = ViewDataBinding.getColorFromResource(this.title, viewModelThemeModeIsDark ? 2131099751 : 2131099830);
        }

        // A single combined check: any of the three bits applies all five values, even if only one
        // input changed.
        if ((dirtyFlags & 0x7L) != 0) {
            this.message.setTextColor(messageTextColor);
            ViewBindingAdapter.setBackground(this.cancelButton, cancelButtonBackground);
            ViewBindingAdapter.setBackground(this.container, containerBackground);
            ViewBindingAdapter.setBackground(this.actionButton, actionButtonBackground);
            this.title.setTextColor(titleTextColor);
        }
    }
}
