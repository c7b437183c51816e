package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

/**
 * Abstract binding for an icon with a label inside a linear container. The subclass maps the views
 * and implements setViewModel.
 */
public abstract class ImageLinearBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public MainViewModel viewModel;
    public final ImageView iconView;
    public final LinearLayout container;
    public final TextView labelText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageLinearBinding(DataBindingComponent bindingComponent, View root,
            ImageView iconView, LinearLayout container, TextView labelText) {
        // One observable slot, index 0, is available to the subclass.
        super((Object) bindingComponent, root, 1);
        this.iconView = iconView;
        this.container = container;
        this.labelText = labelText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

}
