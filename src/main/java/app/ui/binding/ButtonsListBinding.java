/*
 * Abstract binding holding final references to two buttons, a RecyclerView and the included
 * toolbar binding, plus a mutable viewModel. ButtonsToolbarBinding extends it, sets viewModel in
 * setViewModel and reads it while binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.viewmodel2.MainViewModel;

public abstract class ButtonsListBinding extends ViewDataBinding {
   public MainViewModel viewModel;
   public final AppCompatButton primaryButton;
   public final MaterialButton secondaryButton;
   public final RecyclerView recycler;
   public final ToolbarBinding toolbar;

   public ButtonsListBinding(DataBindingComponent component, View root, AppCompatButton primaryButton, MaterialButton secondaryButton, RecyclerView recycler, ToolbarBinding toolbar) {
      // Two observable slots: ButtonsToolbarBinding uses id 0 for the toolbar and id 1 for the
      // theme LiveData.
      super((Object) component, root, 2);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.recycler = recycler;
      this.toolbar = toolbar;
   }

   public abstract void setViewModel(MainViewModel viewModel);
}
