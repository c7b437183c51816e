/*
 * Abstract base for a LinearLayout container holding a title, with a bindable MainViewModel;
 * LinearImageBinding applies the model and adds an icon.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

public abstract class LinearTitleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @Bindable
  public MainViewModel mViewModel;

  public LinearTitleBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout container, TextView title) {
    // Reserves one observable slot, which LinearImageBinding uses for the theme LiveData.
    super((Object) _bindingComponent, _root, 1);
    this.container = container;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

    /**
     * Returns the last model passed to setViewModel, or null before any is set.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
