/*
 * Abstract binding for a screen made of a RecyclerView and an included toolbar binding, sharing a
 * view model field that a subclass sets.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class ListContainerBinding extends ViewDataBinding {

    public final RecyclerView itemList;
    public final ToolbarBinding toolbarBinding;
    public MainViewModel viewModel;

    public ListContainerBinding(DataBindingComponent c, View root, RecyclerView itemList, ToolbarBinding toolbarBinding) {
        // Two observer slots; ListScreenBinding uses 0 for the toolbar binding and 1 for the
        // themeMode LiveData.
        super((Object) c, root, 2);
        this.itemList = itemList;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
