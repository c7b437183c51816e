/*
 * Binds a card with a Lottie animation, a title and two icons to two inputs. MainViewModel's
 * themeMode LiveData picks dark or light backgrounds, tints, text colour and left-icon visibility,
 * and a ScanSection selects the animation shown. Each input has its own dirty bit, so
 * executeBindings reapplies only the theme when the view model or theme changes, and only the
 * animation when the section changes. invalidateAll triggers both. Setters and the LiveData
 * observer only mark bits and request a rebind; executeBindings consumes the bits under the lock.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;

import scan.ScanSection;
import app.theme.ThemeMode;
import app.tint.AppUtils;
import app.viewmodel2.MainViewModel;

public final class ThemeCardBinding
  extends LottieHeaderBinding
{
  /**
   * Slot 5, a CardView, and slot 6, a TextView passed to the superclass, are both found by id.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Dirty bits: 1 means the theme LiveData changed, 2 means an animation was set, 4 means a view
   * model was set, 8 means full invalidation.
   */
  public long mDirtyFlags = -1L;
  public final ImageView leftIcon;
  public final ImageView rightIcon;
  
  static
  {
    sViewsWithIds.put(2131362123, 5);
    sViewsWithIds.put(2131363425, 6);
  }
  
  public ThemeCardBinding(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 7, null, sViewsWithIds));
  }
  
  private ThemeCardBinding(View paramView, DataBindingComponent paramDataBindingComponent, Object[] arrayOfObject)
  {
    // Slots 1 and 3, the two icons, are kept by this class; the other views go to the superclass.
    super(paramView, (TextView)arrayOfObject[4], (TextView)arrayOfObject[6], (ConstraintLayout)arrayOfObject[0], paramDataBindingComponent, (LottieAnimationView)arrayOfObject[2]);
    CardView localCardView = (CardView)arrayOfObject[5];
    lottieView.setTag(null);
    rootLayout.setTag(null);
    leftIcon = ((ImageView)arrayOfObject[1]);
    leftIcon.setTag(null);
    rightIcon = ((ImageView)arrayOfObject[3]);
    rightIcon.setTag(null);
    titleText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void setViewModel(MainViewModel paramMainViewModel)
  {
    viewModel = paramMainViewModel;
    synchronized (this)
    {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  
  @Override
  public final void setAnimation(ScanSection paramScanSection)
  {
    // Bit 2 alone reaches only the 0xA animation test, not the 0xD theme test. For example, after
    // setAnimation the pass calls setSectionAnimation and leaves the colours as they are.
    mAnimation = paramScanSection;
    synchronized (this)
    {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ScanSection localScanSection = mAnimation;
    MainViewModel localMainViewModel = viewModel;
    // Mask 0xD covers a theme change, a view model being set and invalidation; the animation bit 2
    // is excluded.
    long themeDirty = l & 0xDL;
    Drawable lottieBackground = null;
    int lottieColor = 0;
    int titleColor;
    Drawable rightIconBackground;
    Drawable rootBackground;
    int rightIconTint;
    int leftIconVisibility;
    if (themeDirty != 0L)
    {
      LiveData localLiveData;
      if (localMainViewModel != null) {
        localLiveData = localMainViewModel.themeMode;
      } else {
        localLiveData = null;
      }
      updateLiveDataRegistration(0, localLiveData);
      ThemeMode localThemeMode = null;
      if (localLiveData != null) {
        localThemeMode = (ThemeMode)localLiveData.getValue();
      }
      // A null view model or null theme value falls back to the light resources.
      boolean isDark = localThemeMode == ThemeMode.DARK;
      if (themeDirty != 0L) {
        // Both constants have their low four bits clear, so neither the 0xD test nor the 0xA test
        // below is affected.
        l |= isDark ? 174752L : 87376L;
      }
      titleColor = ViewDataBinding.getColorFromResource(titleText, isDark ? 2131099755 : 2131099707);
      Context rightIconContext = rightIcon.getContext();
      rightIconBackground = isDark ? AppCompatResources.getDrawable(rightIconContext, 2131231849)
              : AppCompatResources.getDrawable(rightIconContext, 2131231125);
      rootBackground = AppCompatResources.getDrawable(rootLayout.getContext(), isDark ? 2131231037 : 2131231049);
      lottieColor = isDark ? ViewDataBinding.getColorFromResource(lottieView, 2131099742)
              : ViewDataBinding.getColorFromResource(lottieView, 2131101362);
      Context lottieContext = lottieView.getContext();
      lottieBackground = isDark ? AppCompatResources.getDrawable(lottieContext, 2131231849)
              : AppCompatResources.getDrawable(lottieContext, 2131231087);
      // The left icon is only shown in the dark theme
      leftIconVisibility = isDark ? 0 : 8;
      rightIconTint = isDark ? ViewDataBinding.getColorFromResource(rightIcon, 2131099742)
              : ViewDataBinding.getColorFromResource(rightIcon, 2131099734);
    }
    else
    {
      // lottieBackground and lottieColor keep their initial null and 0 here. None of these
      // defaults is applied, because the block below uses the same 0xD test.
      rightIconBackground = null;
      rootBackground = null;
      leftIconVisibility = 0;
      rightIconTint = 0;
      titleColor = 0;
    }
    if ((l & 0xDL) != 0L)
    {
      ViewBindingAdapter.setBackground(lottieView, lottieBackground);
      AppUtils.setLottieColorFilter(lottieView, lottieColor);
      ViewBindingAdapter.setBackground(rootLayout, rootBackground);
      leftIcon.setVisibility(leftIconVisibility);
      ViewBindingAdapter.setBackground(rightIcon, rightIconBackground);
      AppUtils.setImageTintColor(rightIcon, rightIconTint);
      titleText.setTextColor(titleColor);
    }
    // 0xA is the animation bit plus invalidation, so a theme change alone never reloads the
    // animation.
    if ((l & 0xAL) != 0L) {
      // Fully qualified because a different AppUtils class is imported for the tint helpers above.
      app.util2.AppUtils.setSectionAnimation(lottieView, localScanSection);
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
    synchronized (this)
    {
      // 8 is in both masks, so the next pass applies both the theme and the animation.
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
    // Id 4 is the animation variable and id 3 is the view model, matching the ids their setters
    // pass to notifyPropertyChanged.
    if (4 == paramInt)
    {
      setAnimation((ScanSection)paramObject);
      return true;
    }
    if (3 == paramInt)
    {
      setViewModel((MainViewModel)paramObject);
      return true;
    }
    return false;
  }
}
