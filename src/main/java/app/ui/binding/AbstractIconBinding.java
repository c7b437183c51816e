/*
 * Base binding for a layout with an image, a divider, an accent view and a title, plus the
 * MainViewModel a subclass stores; it only holds the view references and leaves all binding work
 * to the subclass's setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class AbstractIconBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final View divider;
    public final View accent;
    public final TextView titleText;

    public MainViewModel mViewModel;

    public AbstractIconBinding(DataBindingComponent _bindingComponent, View _root, ImageView imageImageView, View dividerDivider, View accentAccent, TextView titleTextTitle) {
        super((Object) _bindingComponent, _root, 1);
        this.imageView = imageImageView;
        this.divider = dividerDivider;
        this.accent = accentAccent;
        this.titleText = titleTextTitle;
    }
    public abstract void setViewModel(MainViewModel viewModel);
}
