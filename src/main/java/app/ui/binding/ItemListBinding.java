/*
 * Abstract binding for a screen with a toolbar, a title, a list, a progress bar, a footer with a
 * summary, and an image button. It carries two bindable models: a MainViewModel, and a
 * MonitoringViewModel kept in mItemState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.MonitoringViewModel;
import app.viewmodel2.MainViewModel;

public abstract class ItemListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView summary;

  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  public MainViewModel mViewModel;

  /**
   * Holds the state passed to setItemState; it stays null until one is set.
   */
  @Bindable
  public MonitoringViewModel mItemState;

  public ItemListBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView list, ImageButton button, TextView title,
      LinearLayout container, ProgressBar progress, LinearLayout footer, TextView summary,
      ToolbarBinding toolbar) {
    // Reserves three observable slots for the concrete subclass.
    super((Object) _bindingComponent, _root, 3);
    this.list = list;
    this.button = button;
    this.title = title;
    this.container = container;
    this.progress = progress;
    this.footer = footer;
    this.summary = summary;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  /**
   * Stores the monitoring state apart from the MainViewModel; callers set each one on its own.
   */
  public abstract void setItemState(@Nullable MonitoringViewModel itemState);
}
