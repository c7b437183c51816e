/*
 * Abstract binding for a layout with a button, an animation view and a title; it exposes them as
 * final fields, plus a bindable MainViewModel that a concrete subclass applies.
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

import com.airbnb.lottie.LottieAnimationView;

import app.viewmodel2.MainViewModel;

public abstract class LottieButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView title;

  @Bindable
  public MainViewModel mViewModel;

  public LottieButtonBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatButton button, LottieAnimationView animation, TextView title) {
    // Reserves one observable slot for the concrete subclass; the view fields are fixed once
    // construction finishes.
    super((Object) _bindingComponent, _root, 1);
    this.button = button;
    this.animation = animation;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
