/*
 * Abstract binding for a screen with a native ad view, a frame, a list and an included toolbar,
 * exposed together with a bindable MainViewModel that NativeAdsToolbarBinding applies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.viewmodel2.MainViewModel;

public abstract class NativeAdsRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final NativeAdsBig adView;

  /** The same view as adView. */
  @NonNull
  public final NativeAdsBig nativeAd;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  public MainViewModel mViewModel;

  public NativeAdsRecyclerBinding(DataBindingComponent _bindingComponent, View _root,
      NativeAdsBig adView, FrameLayout frame, RecyclerView recycler,
      ToolbarBinding toolbar) {
    // Reserves two observable slots; NativeAdsToolbarBinding puts the toolbar in slot 0 and the
    // theme LiveData in slot 1.
    super((Object) _bindingComponent, _root, 2);
    this.adView = adView;
    this.nativeAd = adView;
    this.frame = frame;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  /**
   * Returns the model last given to setViewModel, or null if none was set.
   */
  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
