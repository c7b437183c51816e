/*
 * Declares the views of a settings screen. It holds five switch rows as included bindings, two
 * LinearLayout sections, an included toolbar binding and a bindable MainViewModel.
 * SettingsBindingImpl fills these fields from the mapped view tree and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import app.viewmodel2.MainViewModel;

public abstract class SettingsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final SwitchRowBindingBase settingsItem1;
    @NonNull
    public final SwitchRowBindingBase settingsItem2;
    @NonNull
    public final SwitchRowBindingBase settingsItem3;
    @NonNull
    public final SwitchRowBindingBase settingsItem4;
    @NonNull
    public final SwitchRowBindingBase settingsItem5;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final ToolbarBinding toolbar;

    @Bindable
    public MainViewModel mViewModel;

    public SettingsBinding(DataBindingComponent component, View view, SwitchRowBindingBase settingsItem1, SwitchRowBindingBase settingsItem2, SwitchRowBindingBase settingsItem3, SwitchRowBindingBase settingsItem4, SwitchRowBindingBase settingsItem5, LinearLayout sectionOne, LinearLayout sectionTwo, ToolbarBinding toolbar
    ) {
        // Seven local field slots: one per included row, one for the toolbar and one for the theme
        // LiveData, matching ids 0 to 6 in SettingsBindingImpl.onFieldChange.
        super((Object) component, view, 7);
        this.settingsItem1 = settingsItem1;
        this.settingsItem2 = settingsItem2;
        this.settingsItem3 = settingsItem3;
        this.settingsItem4 = settingsItem4;
        this.settingsItem5 = settingsItem5;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /**
     * Returns the current mViewModel, or null before one is set.
     */
    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

}
