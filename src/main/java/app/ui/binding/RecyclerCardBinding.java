/*
 * Abstract data-binding base for a layout holding a single RecyclerView plus a MainViewModel
 * variable exposed through getViewModel. It leaves setViewModel abstract and reserves one
 * observable slot in the ViewDataBinding constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class RecyclerCardBinding extends ViewDataBinding {
    public MainViewModel mViewModel;
    public final RecyclerView recyclerView;

    public RecyclerCardBinding(DataBindingComponent component, View view, RecyclerView recyclerView) {
        super((Object) component, view, 1);
        this.recyclerView = recyclerView;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
