/*
 * Abstract base for a two-step screen, a notification step and a battery step. It holds a header,
 * a subtitle and a footer, two rows that each carry a nested icon binding and a label, several
 * decorative and status icons, and two switches. Four alias fields give the decorative icons
 * step-specific names by reusing the same references. Subclasses store the theme variable through
 * setThemeModel. inflate builds the screen from its layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

public abstract class SettingsScreenBinding extends ViewDataBinding {

    public final TextView headerView;

    public final TextView subtitleView;

    public final ImageView leadingIcon;

    public final ImageView trailingIcon;

    public final LinearLayout firstRow;

    /**
     * A nested binding for the first row, kept apart from this binding's own views.
     */
    public final AbstractIconBinding firstRowBinding;

    public final ImageView firstRowIcon;

    public final TextView firstRowLabel;

    public final ImageView infoIcon;

    public final ImageView statusIcon;

    public final ImageView actionIcon;

    public final LinearLayout secondRow;

    /**
     * The nested binding of the second row, of the same type as the first.
     */
    public final AbstractIconBinding secondRowBinding;

    public final TextView secondRowLabel;

    public final Switch firstSwitch;

    public final Switch secondSwitch;

    public final TextView footerView;

    /** The decorative strokes of the notification step: the same views as leadingIcon and trailingIcon. */
    public final ImageView notificationStrokeOne;

    public final ImageView notificationStrokeTwo;

    /** The decorative strokes of the battery step: the same views as actionIcon and statusIcon. */
    public final ImageView batteryStrokeOne;

    public final ImageView batteryStrokeTwo;

    public static final int DEFAULT_STATE = 0;

    public MainViewModel mThemeModel;

    public SettingsScreenBinding(DataBindingComponent bindingComponent, View root,
            TextView headerView, TextView subtitleView, ImageView leadingIcon, ImageView trailingIcon,
            LinearLayout firstRow, AbstractIconBinding firstRowBinding, ImageView firstRowIcon,
            TextView firstRowLabel, ImageView infoIcon, ImageView statusIcon, ImageView actionIcon,
            LinearLayout secondRow, AbstractIconBinding secondRowBinding, TextView secondRowLabel,
            Switch firstSwitch, Switch secondSwitch, TextView footerView) {
        // Reserves three observed-field slots for the subclass to register watched values.
        super((Object) bindingComponent, root, 3);
        this.headerView = headerView;
        this.subtitleView = subtitleView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.firstRow = firstRow;
        this.firstRowBinding = firstRowBinding;
        this.firstRowIcon = firstRowIcon;
        this.firstRowLabel = firstRowLabel;
        this.infoIcon = infoIcon;
        this.statusIcon = statusIcon;
        this.actionIcon = actionIcon;
        this.secondRow = secondRow;
        this.secondRowBinding = secondRowBinding;
        this.secondRowLabel = secondRowLabel;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.footerView = footerView;
        // The aliases copy references, so a change made through an alias affects the same
        // ImageView as the original field.
        this.notificationStrokeOne = leadingIcon;
        this.notificationStrokeTwo = trailingIcon;
        // The pairing crosses: batteryStrokeOne is actionIcon, while batteryStrokeTwo is
        // statusIcon.
        this.batteryStrokeOne = actionIcon;
        this.batteryStrokeTwo = statusIcon;
    }

    /**
     * Null until a subclass stores a model through setThemeModel.
     */
    public MainViewModel getThemeModel() {
        return mThemeModel;
    }

    public abstract void setThemeModel(MainViewModel themeModel);

    public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The binding returned for that layout must extend this class, or the cast fails.
        return (SettingsScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_permission_notification_and_battery, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
