/*
 * Declares the view references and view-model slot for a layout with a list, an action button and
 * a title, and inflates that layout through data binding. A concrete subclass fills the final
 * fields from its binding map and implements setViewModel.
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

public abstract class ListFooterBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    public MainViewModel viewModel;
    public final RecyclerView recyclerView;
    public final AppCompatButton actionButton;
    public final TextView titleText;

    static {
        DEFAULT_STATE = 0;
    }

    public ListFooterBinding(DataBindingComponent component, View view, RecyclerView recyclerView,
            AppCompatButton actionButton, TextView titleText) {
        // One observable slot is reserved for whatever LiveData a subclass registers.
        super((Object) component, view, 1);
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public static ListFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding that data binding generates for this layout. The cast fails at
        // runtime if that binding does not extend this class.
        return (ListFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_apps_sort, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
