/*
 * Holds the views of the item_apps_filter layout for an abstract data binding whose concrete
 * subclass implements setViewModel. The static inflate builds that layout through the data-binding
 * framework. The constructor stores the icon, container and label views, and also exposes the icon
 * and label under a second pair of field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class ImageLinearBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public MainViewModel viewModel;
    public final ImageView iconView;
    public final LinearLayout container;
    public final TextView labelText;
    /** The names FilterAdapter uses for iconView and labelText. */
    public final ImageView icon;
    public final TextView text;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageLinearBinding(DataBindingComponent bindingComponent, View root,
            ImageView iconView, LinearLayout container, TextView labelText) {
        super((Object) bindingComponent, root, 1);
        this.iconView = iconView;
        this.container = container;
        this.labelText = labelText;
        // icon and text point to the same view objects as iconView and labelText, so a change made
        // through either name affects the same view.
        this.icon = iconView;
        this.text = labelText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public static ImageLinearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the framework's default binding component. The cast relies on the binding created
        // for item_apps_filter being a subclass of this class.
        return (ImageLinearBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_apps_filter, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
