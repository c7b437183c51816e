/*
 * Data-binding base for a settings row with a title, description, icon, container, two switches
 * and a status text, bound to a MainViewModel. The static inflate creates the concrete binding
 * from the item_permission layout using the default binding component, and getViewModel returns
 * the model most recently stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbeno.app.R;

import app.viewmodel2.MainViewModel;

public abstract class SwitchSettingsBinding extends ViewDataBinding 
{
    public final SwitchCompat enableSwitch;
    public final ImageView icon;
    public final TextView titleText;
    public final SwitchCompat notifySwitch;
    public final ConstraintLayout container;
    public final TextView descriptionText;
    @Bindable
    public MainViewModel mViewModel;
    public final TextView statusText;
    public static final int NO_TAG = 0;

    public SwitchSettingsBinding(DataBindingComponent component, View view, TextView titleText, TextView descriptionText, ImageView icon, ConstraintLayout container, SwitchCompat enableSwitch, SwitchCompat notifySwitch, TextView statusText) 
    {
        // Reserves one observable local-field slot, which the implementation registers.
        super((Object) component, view, 1);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.icon = icon;
        this.container = container;
        this.enableSwitch = enableSwitch;
        this.notifySwitch = notifySwitch;
        this.statusText = statusText;
    }

    /**
     * Implementations must store the model and request a rebind so the row reflects it.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The cast holds only while item_permission produces this binding type; with attachToRoot true
     * the inflated row is added to root, otherwise root only supplies layout parameters.
     */
    public static SwitchSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SwitchSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_permission, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
