/*
 * Data-binding base for a layout with a positive button, a negative button, a divider and a test
 * view. It holds the bindable MainViewModel that the concrete binding reads when it updates the
 * views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class ButtonPairBinding extends ViewDataBinding 
{
    public final View divider;
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;
    /** The full-screen view whose colour the broken-pixel test cycles. */
    public final View testView;
    @Bindable
    public MainViewModel mViewModel;

    public ButtonPairBinding(DataBindingComponent component, View view, AppCompatButton positiveButton, AppCompatButton negativeButton, View divider, View testView) 
    {
        // The final 1 is the number of observable local-field slots ViewDataBinding reserves; the
        // implementation uses slot 0 for the theme LiveData.
        super((Object) component, view, 1);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.divider = divider;
        this.testView = testView;
    }

    /**
     * Implementations must store the model and request a rebind so the views pick up its theme.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
