/*
 * Holds a list, a search field and an included toolbar binding along with the MainViewModel
 * variable; a subclass does the binding and implements setViewModel. The list and the toolbar can
 * each be reached under two field names.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class SearchListBinding extends ViewDataBinding {

    public MainViewModel mViewModel;
    // views
    public final RecyclerView itemList;
    public final SearchView searchView;
    public final ToolbarBinding toolbarBinding;
    /** The same view as itemList. */
    public final RecyclerView mainListView;
    /** The same binding as toolbarBinding. */
    public final ToolbarBinding toolbarView;

    public SearchListBinding(DataBindingComponent bindingComponent, View root,
         RecyclerView itemList, SearchView searchView, ToolbarBinding toolbar) {
        // The 2 reserves two observable slots for the subclass to register its observed sources
        // in.
        super((Object) bindingComponent, root, 2);
        this.itemList = itemList;
        this.searchView = searchView;
        this.toolbarBinding = toolbar;
        this.mainListView = itemList;
        this.toolbarView = toolbar;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MainViewModel ViewModel);
}
