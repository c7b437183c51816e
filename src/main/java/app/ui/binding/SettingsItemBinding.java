package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.EnergyLevel;
import app.viewmodel2.MainViewModel;

/**
 * Base for one settings row, bound to an EnergyLevel model and a MainViewModel used for theming.
 * Subclasses implement the setters and the binding pass.
 */
public abstract class SettingsItemBinding extends ViewDataBinding {

    public final TextView titleView;

    public final ImageView iconView;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleView;

    public final SwitchCompat firstSwitch;

    public final SwitchCompat secondSwitch;

    public static final int DEFAULT_STATE = 0;

    public EnergyLevel mSettingsModel;

    public MainViewModel mThemeModel;

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root,
            TextView titleView, ImageView iconView, ConstraintLayout rootLayout,
            TextView subtitleView, SwitchCompat firstSwitch, SwitchCompat secondSwitch) {
        // One observed-field slot is reserved for subclasses to register, and it is reported
        // through onFieldChange as local id 0.
        super((Object) bindingComponent, root, 1);
        this.titleView = titleView;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

    public abstract void setSettingsModel(EnergyLevel settingsModel);

    public abstract void setThemeModel(MainViewModel themeModel);
}
