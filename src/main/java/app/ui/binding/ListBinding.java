/*
 * Base type for list screens with title, subtitle, status and footer text, a RecyclerView, a
 * nested toolbar binding and an action row. It only stores these views and a view model reference,
 * and it leaves binding to subclasses such as DetailBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class ListBinding extends ViewDataBinding {
    /** The row of the three category tabs. */
    public final LinearLayout tabContainer;
    /** The row under the list that runs the action on the chosen photos. */
    public final LinearLayout actionButton;
    /** The name DuplicateObserver uses for actionButton. */
    public final LinearLayout btnDelete;
    public final RecyclerView list;
    public final TextView footerView;
    public final TextView subtitleView;
    public MainViewModel viewModel;
    public final TextView titleView;
    public final TextView statusView;
    public final ToolbarBinding toolbar;

    public ListBinding(final DataBindingComponent component, final View view, final LinearLayout root, final RecyclerView list, final TextView titleView, final TextView subtitleView, final TextView statusView, final TextView footerView, final ToolbarBinding toolbar, final LinearLayout actionButton) {
        // Declares two observable local fields; in DetailBinding, field 0 is the toolbar binding
        // and field 1 is the theme LiveData.
        super((Object) component, view, 2);
        this.tabContainer = root;
        this.actionButton = actionButton;
        // actionButton and btnDelete hold the same object, so either name reaches the one row.
        this.btnDelete = actionButton;
        this.list = list;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.footerView = footerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(final MainViewModel p0);
}
