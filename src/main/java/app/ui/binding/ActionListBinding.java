/*
 * Declares the views and the view-model slot for a layout with two buttons, a list, a title text
 * and an included toolbar. A concrete subclass fills the final fields once from its constructor
 * and supplies setViewModel, which decides how the view model reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.viewmodel2.MainViewModel;

public abstract class ActionListBinding extends ViewDataBinding {
   public MainViewModel viewModel;
   public final AppCompatButton primaryButton;
   public final MaterialButton secondaryButton;
   public final RecyclerView recycler;
   public final TextView titleText;
   public final ToolbarBinding toolbar;

   public ActionListBinding(DataBindingComponent component, View root, AppCompatButton primaryButton, MaterialButton secondaryButton, RecyclerView recycler, TextView titleText, ToolbarBinding toolbar) {
      // The 2 reserves two observable slots (local field ids 0 and 1) in the data-binding base
      // class.
      super((Object) component, root, 2);
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.recycler = recycler;
      this.titleText = titleText;
      this.toolbar = toolbar;
   }

   public abstract void setViewModel(MainViewModel viewModel);
}
