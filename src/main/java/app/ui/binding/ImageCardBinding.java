/*
 * Abstract data-binding base for an image card. It holds six view references and the MainViewModel
 * variable. It leaves setViewModel to ImageCardBindingImpl, which stores the model, marks it dirty
 * and rebinds the colours and background. Callers reach the views through the final fields and the
 * model through getViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class ImageCardBinding extends ViewDataBinding {
    public MainViewModel mViewModel;
    public final ImageView actionIcon;
    public final ImageView leftIcon;
    public final ConstraintLayout containerLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView rightIcon;

    public ImageCardBinding(DataBindingComponent component, View view, ImageView actionIcon, ImageView leftIcon,
                            ConstraintLayout containerLayout, TextView titleView, TextView descriptionView,
                            ImageView rightIcon) {
        // The 1 reserves one observable slot in ViewDataBinding; the subclass uses slot 0 for the
        // theme-mode LiveData.
        super((Object) component, view, 1);
        this.actionIcon = actionIcon;
        this.leftIcon = leftIcon;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.rightIcon = rightIcon;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
