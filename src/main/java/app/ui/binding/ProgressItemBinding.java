/*
 * Holds the views of the item_app layout (an icon, the root, a title, a progress indicator and
 * three texts) for an abstract data binding. A concrete subclass implements the setters for an
 * AppData ui state and a MainViewModel. The getters return the mUiState and mViewModel fields as
 * they stand, which are null until assigned, and inflate builds the layout through the
 * data-binding framework.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.zenbeno.app.R;

import app.storage.AppData;
import app.viewmodel2.MainViewModel;

public abstract class ProgressItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public AppData mUiState;
    public MainViewModel mViewModel;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final LinearProgressIndicator progressBar;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView detailText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ProgressItemBinding(DataBindingComponent bindingComponent, View root,
            ImageView iconView, ConstraintLayout rootLayout, TextView titleText,
            LinearProgressIndicator progressBar, TextView subtitleText, TextView valueText,
            TextView detailText) {
        // Reserves one local observer slot for the concrete subclass's registrations.
        super((Object) bindingComponent, root, 1);
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
    }

    public AppData getUiState() {
        return mUiState;
    }

    public abstract void setUiState(AppData uiState);

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public static ProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the framework's default binding component. The cast relies on the binding created
        // for item_app being a subclass of this class.
        return (ProgressItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_app, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

}
