package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

// Generated Java class for header text panel
public abstract class PanelBaseBinding extends ViewDataBinding {
    /**
     * Header panel binding: holds the shared view references and the view model that subclasses
     * bind.
     */
    public static final int DEFAULT_VALUE;
    public MainViewModel viewModel;
    public final View dividerView;
    public final ConstraintLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public PanelBaseBinding(DataBindingComponent bindingComponent, View root,
            View dividerView, ConstraintLayout headerLayout,
            TextView titleText, TextView subtitleText) {
        // The 1 reserves one observable slot; HeaderTextBinding uses it for the theme LiveData.
        super((Object) bindingComponent, root, 1);
        this.dividerView = dividerView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations must store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(MainViewModel viewModel);
}
