/*
 * Binds a large native-ad card layout to MainViewModel's themeMode LiveData, giving fourteen views
 * a dark or a light background, drawable or text colour. The layout has twenty binding slots.
 * Tagged views come from mapBindings, six more are found by id through sViewsWithIds, and the base
 * class receives the container, ad view, buttons, progress bar and two text views. Setters and the
 * LiveData observer only set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, then applies the whole theme in one pass.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.sensors.SensorsViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class NativeAdsBigBinding
  extends NativeAdsBigBindingBase
{
  /**
   * Six view ids resolve to slots 14 to 19: three guidelines, the progress bar, the content layout
   * and the ad view.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Dirty bits: 1 means the theme LiveData changed, 2 means a view model was set, 8 means full
   * invalidation. The 0xB mask in executeBindings covers exactly these three, and the
   * constructor's invalidateAll replaces -1 with 8.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout cardRoot;
  public final LinearLayout rowOne;
  public final TextView valueOne;
  public final TextView labelOne;
  public final LinearLayout rowTwo;
  public final ImageView iconView;
  public final TextView titleText;
  public final TextView statusText;
  public final View separator;

  static {
    sViewsWithIds.put(2131363253, 14);
    sViewsWithIds.put(2131363064, 15);
    sViewsWithIds.put(2131362041, 16);
    sViewsWithIds.put(2131362924, 17);
    sViewsWithIds.put(2131362040, 18);
    sViewsWithIds.put(2131361924, 19);
  }

  public NativeAdsBigBinding(View paramView, DataBindingComponent paramDataBindingComponent) {
    this(paramView, paramDataBindingComponent,
        ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 20, null, sViewsWithIds));
  }

  private NativeAdsBigBinding(View paramView, DataBindingComponent paramDataBindingComponent, Object[] bindings) {
    // Slot 17 is passed once but fills both contentLayout and nextContainer in the base class.
    super(
        paramDataBindingComponent,
        paramView,
        (LinearLayout) bindings[13],
        (NativeAdsBig) bindings[19],
        (AppCompatButton) bindings[4],
        (AppCompatButton) bindings[12],
        (ConstraintLayout) bindings[17],
        (TextView) bindings[11],
        (CircularProgressBar) bindings[15],
        (TextView) bindings[2]);
    Guideline bottomGuideline = (Guideline) bindings[18];
    Guideline middleGuideline = (Guideline) bindings[16];
    Guideline topGuideline = (Guideline) bindings[14];

    // Every mapped view has its binding tag cleared, base-class views included; setRootTag then
    // ties the root view to this binding.
    container.setTag(null);
    primaryButton.setTag(null);
    cardRoot = (ConstraintLayout) bindings[0];
    cardRoot.setTag(null);
    rowOne = (LinearLayout) bindings[1];
    rowOne.setTag(null);
    valueOne = (TextView) bindings[10];
    valueOne.setTag(null);
    labelOne = (TextView) bindings[3];
    labelOne.setTag(null);
    rowTwo = (LinearLayout) bindings[5];
    rowTwo.setTag(null);
    iconView = (ImageView) bindings[6];
    iconView.setTag(null);
    titleText = (TextView) bindings[7];
    titleText.setTag(null);
    statusText = (TextView) bindings[8];
    statusText.setTag(null);
    separator = (View) bindings[9];
    separator.setTag(null);
    secondaryButton.setTag(null);
    titleView.setTag(null);
    subtitleView.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void setViewModel(MainViewModel paramMainViewModel)
  {
    viewModel = paramMainViewModel;
    synchronized (this)
    {
      mDirtyFlags |= 2L;
    }
    // Property id 3 tells listeners that this binding's viewModel variable changed before the
    // rebind is scheduled.
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = mDirtyFlags;
      // Taking and zeroing the flags inside the lock means a change that arrives while this pass
      // runs sets fresh bits and schedules another pass instead of being lost.
      mDirtyFlags = 0L;
    }
    MainViewModel localMainViewModel = viewModel;
    // Only bits 1, 2 and 8 are tested, so the theme is reapplied when the LiveData fires, when a
    // view model is set, or on invalidateAll.
    long themeDirty = l & 0xBL;
    Drawable containerBackground = null;
    int primaryButtonTextColor = 0;
    int titleTextColor;
    Drawable secondaryButtonBackground;
    Drawable iconDrawable;
    int labelOneColor;
    Drawable rowTwoBackground;
    int titleViewColor;
    int subtitleViewColor;
    int separatorColor;
    int statusTextColor;
    int valueOneColor;
    Drawable rowOneBackground;
    Drawable cardRootBackground;
    Drawable primaryButtonBackground;
    // Every themed value comes from the single isDark flag, so adding a themed view needs a dark
    // and a light resource here and a matching setter in the apply block below.
    if (themeDirty != 0L)
    {
      LiveData localLiveData;
      if (localMainViewModel != null) {
        localLiveData = localMainViewModel.themeMode;
      } else {
        localLiveData = null;
      }
      // Observes the current view model's themeMode in slot 0; setting a different view model
      // moves the observation to that model's LiveData.
      updateLiveDataRegistration(0, localLiveData);
      ThemeMode localThemeMode = null;
      if (localLiveData != null) {
        localThemeMode = (ThemeMode)localLiveData.getValue();
      }
      // A null view model or null value gives the light set, so the card stays light until a DARK
      // value arrives.
      boolean isDark = localThemeMode == ThemeMode.DARK;
      if (themeDirty != 0L) {
        // Both constants have their low four bits clear, so the 0xB test below sees the same
        // value.
        l |= isDark ? 11453246112L : 5726623056L;
      }
      Context rowTwoContext = rowTwo.getContext();
      rowTwoBackground = isDark ? AppCompatResources.getDrawable(rowTwoContext, 2131231111)
              : AppCompatResources.getDrawable(rowTwoContext, 2131231112);
      titleTextColor = isDark ? ViewDataBinding.getColorFromResource(titleText, 2131101362)
              : ViewDataBinding.getColorFromResource(titleText, 2131099707);
      secondaryButtonBackground = AppCompatResources.getDrawable(secondaryButton.getContext(), isDark ? 2131231014 : 2131231034);
      if (isDark) {
        containerBackground = AppCompatResources.getDrawable(container.getContext(), 2131231111);
      } else {
        containerBackground = AppCompatResources.getDrawable(container.getContext(), 2131231112);
      }
      statusTextColor = isDark ? ViewDataBinding.getColorFromResource(statusText, 2131101362)
              : ViewDataBinding.getColorFromResource(statusText, 2131099707);
      rowOneBackground = isDark ? AppCompatResources.getDrawable(rowOne.getContext(), 2131231106)
              : AppCompatResources.getDrawable(rowOne.getContext(), 2131231107);
      // The separator takes a colour rather than a drawable; Converters.convertColorToDrawable
      // wraps it in a ColorDrawable when it is applied below.
      separatorColor = ViewDataBinding.getColorFromResource(separator, isDark ? 2131099759 : 2131099830);
      subtitleViewColor = isDark ? ViewDataBinding.getColorFromResource(subtitleView, 2131101362)
              : ViewDataBinding.getColorFromResource(subtitleView, 2131099707);
      labelOneColor = isDark ? ViewDataBinding.getColorFromResource(labelOne, 2131101362)
              : ViewDataBinding.getColorFromResource(labelOne, 2131099707);
      iconDrawable = AppCompatResources.getDrawable(iconView.getContext(), isDark ? 2131231531 : 2131231532);
      titleViewColor = isDark ? ViewDataBinding.getColorFromResource(titleView, 2131101364)
              : ViewDataBinding.getColorFromResource(titleView, 2131099707);
      if (isDark) {
        valueOneColor = ViewDataBinding.getColorFromResource(valueOne, 2131101364);
      } else {
        valueOneColor = ViewDataBinding.getColorFromResource(valueOne, 2131099707);
      }
      if (isDark) {
        primaryButtonBackground = AppCompatResources.getDrawable(primaryButton.getContext(), 2131231030);
      } else {
        primaryButtonBackground = AppCompatResources.getDrawable(primaryButton.getContext(), 2131231060);
      }
      if (isDark) {
        cardRootBackground = AppCompatResources.getDrawable(cardRoot.getContext(), 2131231108);
      } else {
        cardRootBackground = AppCompatResources.getDrawable(cardRoot.getContext(), 2131231109);
      }
      primaryButtonTextColor = ViewDataBinding.getColorFromResource(primaryButton, isDark ? 2131101362 : 2131099707);
    }
    else
    {
      // These defaults are never applied, because the block below is gated by the same mask that
      // chose this branch.
      primaryButtonBackground = null;
      cardRootBackground = null;
      rowOneBackground = null;
      rowTwoBackground = null;
      iconDrawable = null;
      secondaryButtonBackground = null;
      titleViewColor = 0;
      subtitleViewColor = 0;
      valueOneColor = 0;
      labelOneColor = 0;
      statusTextColor = 0;
      titleTextColor = 0;
      separatorColor = 0;
    }
    // All fourteen views are updated together whenever any of the three dirty bits was set, and
    // none is updated otherwise.
    if ((l & 0xBL) != 0L)
    {
      ViewBindingAdapter.setBackground(container, containerBackground);
      primaryButton.setTextColor(primaryButtonTextColor);
      ViewBindingAdapter.setBackground(primaryButton, primaryButtonBackground);
      ViewBindingAdapter.setBackground(cardRoot, cardRootBackground);
      ViewBindingAdapter.setBackground(rowOne, rowOneBackground);
      valueOne.setTextColor(valueOneColor);
      labelOne.setTextColor(labelOneColor);
      ViewBindingAdapter.setBackground(rowTwo, rowTwoBackground);
      ImageViewBindingAdapter.setImageDrawable(iconView, iconDrawable);
      titleText.setTextColor(titleTextColor);
      statusText.setTextColor(statusTextColor);
      ViewBindingAdapter.setBackground(separator, Converters.convertColorToDrawable(separatorColor));
      ViewBindingAdapter.setBackground(secondaryButton, secondaryButtonBackground);
      titleView.setTextColor(titleViewColor);
      subtitleView.setTextColor(subtitleViewColor);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll()
  {
    // Replaces all pending bits with 8, which alone satisfies the 0xB mask, so the next pass
    // reapplies the whole theme.
    synchronized (this)
    {
      mDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0) {
      return false;
    }
    paramObject = (MutableLiveData)paramObject;
    // Field id 0 is what a LiveData value change reports; other field ids on slot 0 leave the
    // binding clean.
    if (paramInt2 == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    if (3 == paramInt)
    {
      setViewModel((MainViewModel)paramObject);
      return true;
    }
    // Id 6 is accepted and returns true without storing the SensorsViewModel, so setting it never
    // triggers a rebind.
    if (6 == paramInt)
    {
      paramObject = (SensorsViewModel)paramObject;
      return true;
    }
    return false;
  }
}
