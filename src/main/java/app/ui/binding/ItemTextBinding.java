/*
 * Data-binding base for an item row with a title, icon, subtitle, value, label and caption, bound
 * to a MainViewModel. The static inflate builds the concrete binding from the item_paired_device
 * layout using the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class ItemTextBinding extends ViewDataBinding 
{
    public final TextView caption;
    public final TextView label;
    public final TextView subtitle;
    public final ImageView icon;
    public final TextView title;
    @Bindable
    public MainViewModel viewModel;
    public final TextView value;
    public static final int NO_TAG = 0;

    public ItemTextBinding( DataBindingComponent component, View view, TextView title, ImageView icon, TextView subtitle, TextView value, TextView label, TextView caption) 
    {
        // Reserves one observable local-field slot, which the implementation fills with the theme
        // LiveData.
        super((Object) component, view, 1);
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.value = value;
        this.label = label;
        this.caption = caption;
    }

    /**
     * Implementations store the model and request a rebind so colours follow its theme.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /**
     * The cast holds only while item_paired_device produces this binding type; attachToRoot
     * decides whether the new view is added to root or only uses root for layout parameters.
     */
    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ItemTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_paired_device, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
