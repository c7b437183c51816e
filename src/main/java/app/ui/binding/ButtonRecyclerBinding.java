/*
 * Abstract binding for a layout with a button, a title text, a list and an included toolbar; it
 * exposes each as a final field, plus a bindable MainViewModel that a concrete subclass applies
 * through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.MainViewModel;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  public MainViewModel mViewModel;

  public ButtonRecyclerBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatButton button, TextView title, RecyclerView recycler,
      ToolbarBinding toolbar) {
    // The 2 is the number of observable slots the base class reserves;
    // ToolbarButtonRecyclerBinding uses slot 0 for the toolbar and slot 1 for the theme LiveData.
    super((Object) _bindingComponent, _root, 2);
    this.button = button;
    this.title = title;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
