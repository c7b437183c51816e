/*
 * Base type for bindings of a row with a title and two icons inside a ConstraintLayout. It only
 * stores the views and a view model reference, and it leaves setViewModel and the binding logic to
 * subclasses such as DividerBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class IconBinding extends ViewDataBinding {
    public static final int rootIndex;
    public final ImageView endIcon;
    public final ConstraintLayout container;
    public MainViewModel viewModel;
    public final TextView titleView;
    public final ImageView startIcon;

    public IconBinding(final DataBindingComponent component, final View view, final ImageView startIcon, final ImageView endIcon, final ConstraintLayout container, final TextView titleView) {
        // Declares one observable local field to ViewDataBinding; DividerBinding uses it for the
        // theme LiveData.
        super((Object) component, view, 1);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.container = container;
        this.titleView = titleView;
    }

    static {
        rootIndex = 0;
    }

    public abstract void setViewModel(final MainViewModel p0);
}
