package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

/**
 * Base for a row with a title, subtitle, caption and icon, bound to a MainViewModel.
 * ThemedToolbarBindingImpl uses it for its included toolbar.
 */
public abstract class AbstractRowBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;
    public final TextView caption;

    public MainViewModel mViewModel;

    public AbstractRowBinding(DataBindingComponent _bindingComponent, View _root, TextView title, TextView subtitle, ImageView icon, TextView caption) {
        // One observable slot for subclasses.
        super((Object) _bindingComponent, _root, 1);
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.caption = caption;
    }
    public abstract void setViewModel(MainViewModel viewModel);
}
