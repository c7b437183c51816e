/*
 * Declares the view references and view-model slot for a page layout that holds a list, an action
 * button, two text views and an icon view, and inflates that layout through data binding.
 * Subclasses receive the views from their binding map and implement setViewModel.
 * PageListItemBinding is one such subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zenbeno.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class AbstractPageBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    public MainViewModel viewModel;
    public final RecyclerView recyclerView;
    public final AppCompatButton actionButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View iconView;

    static {
        DEFAULT_STATE = 0;
    }

    public AbstractPageBinding(DataBindingComponent component, View view, RecyclerView recyclerView,
            AppCompatButton actionButton, TextView titleText, TextView subtitleText, View iconView) {
        // The final 1 reserves one observable slot. PageListItemBinding registers the view model's
        // theme LiveData in that slot, slot 0.
        super((Object) component, view, 1);
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    /**
     * The default component comes from DataBindingUtil, and the cast succeeds only when the
     * layout's generated binding extends this class.
     */
    public static AbstractPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AbstractPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_apps_filter, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
