/*
 * Abstract base for a settings row with a title, a subtitle, an icon and two switches. It also
 * exposes three alias fields that point at the same icon and switch views. The energy and
 * mainViewModel variables are routed onto the abstract setSettingsModel and setThemeModel, which a
 * subclass implements. inflate builds the row from its layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.battery.model.EnergyLevel;
import app.viewmodel2.MainViewModel;

public abstract class SettingsItemBinding extends ViewDataBinding {

    public final TextView titleView;

    public final ImageView iconView;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleView;

    public final SwitchCompat firstSwitch;

    public final SwitchCompat secondSwitch;

    /** The same view as iconView. */
    public final ImageView energyIcon;

    /** The same view as firstSwitch. */
    public final SwitchCompat primarySwitch;

    /** The same view as secondSwitch. */
    public final SwitchCompat secondarySwitch;

    public static final int DEFAULT_STATE = 0;

    /**
     * Stored by the subclass's setSettingsModel, which setEnergy also reaches.
     */
    public EnergyLevel mSettingsModel;

    public MainViewModel mThemeModel;

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root,
            TextView titleView, ImageView iconView, ConstraintLayout rootLayout,
            TextView subtitleView, SwitchCompat firstSwitch, SwitchCompat secondSwitch) {
        // Reserves one observed-field slot for the subclass.
        super((Object) bindingComponent, root, 1);
        this.titleView = titleView;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        // The aliases copy the same references, so each alias and its original field always name
        // one view object.
        this.energyIcon = iconView;
        this.primarySwitch = firstSwitch;
        this.secondarySwitch = secondSwitch;
    }

    public abstract void setSettingsModel(EnergyLevel settingsModel);

    public abstract void setThemeModel(MainViewModel themeModel);

    /** Variable id 2 ("energy"). */
    public void setEnergy(EnergyLevel energy) {
        setSettingsModel(energy);
    }

    /** Variable id 3 ("mainViewModel"). */
    public void setMainViewModel(MainViewModel mainViewModel) {
        setThemeModel(mainViewModel);
    }

    /** The box shown only on the screen-timeout row; it has an id and no expression. */
    public View getExtraContainer() {
        // Looked up on every call rather than stored; findViewById returns null if the inflated
        // layout has no view with that id.
        return getRoot().findViewById(R.id.extra_container);
    }

    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns the binding class made for that layout, so the cast only
        // succeeds when that class extends this one.
        return (SettingsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_energy_switch, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
