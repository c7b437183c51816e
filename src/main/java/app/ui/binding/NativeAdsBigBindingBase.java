/*
 * Holds the typed view references for the large native-ad card and the MainViewModel the concrete
 * binding reads. The subclass passes in the views from its binding slots and implements
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MainViewModel;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class NativeAdsBigBindingBase
  extends ViewDataBinding
{
  public final LinearLayout container;
  public final NativeAdsBig nativeAds;
  public final AppCompatButton primaryButton;
  public final AppCompatButton secondaryButton;
  /**
   * Not final, because the subclass's setViewModel assigns it before requesting a rebind.
   */
  public MainViewModel viewModel;
  public final ConstraintLayout contentLayout;
  /** The box announcing the next sensor; the same view as contentLayout. */
  public final ConstraintLayout nextContainer;
  public final TextView titleView;
  public final CircularProgressBar progressBar;
  public final TextView subtitleView;
  
  /**
   * Argument order matters: the two AppCompatButtons become primaryButton then secondaryButton,
   * and the two TextViews become titleView then subtitleView.
   */
  public NativeAdsBigBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, LinearLayout paramLinearLayout, NativeAdsBig paramNativeAdsBig, AppCompatButton paramAppCompatButton1, AppCompatButton paramAppCompatButton2, ConstraintLayout paramConstraintLayout, TextView paramTextView1, CircularProgressBar paramCircularProgressBar, TextView paramTextView2)
  {
    // The 1 is the number of observable slots; the subclass uses slot 0 for the theme LiveData.
    super((Object)paramDataBindingComponent, paramView, 1);
    container = paramLinearLayout;
    nativeAds = paramNativeAdsBig;
    primaryButton = paramAppCompatButton1;
    secondaryButton = paramAppCompatButton2;
    contentLayout = paramConstraintLayout;
    nextContainer = paramConstraintLayout;
    titleView = paramTextView1;
    progressBar = paramCircularProgressBar;
    subtitleView = paramTextView2;
  }
  
  /**
   * Implementations store the model, set a dirty bit and request a rebind rather than updating
   * views directly.
   */
  public abstract void setViewModel(MainViewModel paramMainViewModel);
}
