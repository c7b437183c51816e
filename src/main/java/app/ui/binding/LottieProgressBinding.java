/*
 * Abstract binding for a step screen with an animation, a title and a subtitle inside a
 * ConstraintLayout, bound to a ScanSection through mDetailState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import scan.ScanSection;

public abstract class LottieProgressBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX = 0;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  @Bindable
  public ScanSection mDetailState;

  /** The names OnboardingFragment uses for animation, title and subtitle. */
  @NonNull
  public final LottieAnimationView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * The parameters arrive in a different order from the fields (root, title, subtitle, container,
   * component, then animation), so callers must pass them in exactly this order.
   */
  public LottieProgressBinding(View _root, TextView title, TextView subtitle,
      ConstraintLayout container, DataBindingComponent _bindingComponent,
      LottieAnimationView animation) {
    // Reserves no observable slots.
    super((Object) _bindingComponent, _root, 0);
    this.title = title;
    this.animation = animation;
    this.container = container;
    this.subtitle = subtitle;
    // The alias fields point at the same view objects as animation, title and subtitle, so a
    // change made through one name shows through the other.
    this.iconView = animation;
    this.titleText = title;
    this.descriptionText = subtitle;
  }

  public abstract void setDetailState(@Nullable ScanSection detailState);
}
