package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

/**
 * Base of view_app_details: a themed block of seven text rows, bound to a MainViewModel.
 * ThemedTextBindingImpl maps the views; AppDetailsBindingImpl includes it three times.
 */
public abstract class ThemedBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;
    public final TextView bodyView;
    public final TextView hintView;
    public final TextView valueView;
    public final TextView statusView;
    // The names the app-details screen uses: a title, then three label and value rows.
    public final TextView title;
    public final TextView firstLabel;
    public final TextView firstValue;
    public final TextView secondLabel;
    public final TextView secondValue;
    public final TextView thirdLabel;
    public final TextView thirdValue;

    @Bindable
    public MainViewModel mViewModel;

    public ThemedBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout,
            TextView titleView, TextView subtitleView, TextView captionView, TextView bodyView,
            TextView hintView, TextView valueView, TextView statusView) {
        // One observed local field: the theme-mode LiveData.
        super((Object) _bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.bodyView = bodyView;
        this.hintView = hintView;
        this.valueView = valueView;
        this.statusView = statusView;
        this.title = titleView;
        this.firstLabel = subtitleView;
        this.firstValue = hintView;
        this.secondLabel = captionView;
        this.secondValue = valueView;
        this.thirdLabel = bodyView;
        this.thirdValue = statusView;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
