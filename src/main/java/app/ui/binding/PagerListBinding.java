/*
 * Holds a list view, an included toolbar binding and the MainViewModel variable for a subclass to
 * bind; that subclass implements setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class PagerListBinding extends ViewDataBinding {

    public MainViewModel mViewModel;
    // views
    public final RecyclerView itemList;
    public final ToolbarBinding toolbarBinding;

    public PagerListBinding(DataBindingComponent bindingComponent, View root,
         RecyclerView itemList, ToolbarBinding toolbar) {
        // The 2 reserves two observable slots for the subclass's change tracking.
        super((Object) bindingComponent, root, 2);
        this.itemList = itemList;
        this.toolbarBinding = toolbar;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel ViewModel);
}
