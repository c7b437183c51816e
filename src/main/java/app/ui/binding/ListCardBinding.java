/*
 * Binds a list card layout to MainViewModel's themeMode LiveData, switching the root, divider and
 * button backgrounds and the title colour between a dark and a light resource set. setViewModel,
 * invalidateAll and onFieldChange each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and applies the theme if any of
 * them is set. The LiveData is watched through observable slot 0, so a theme change comes back in
 * as onFieldChange and triggers the next pass.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ListCardBinding
  extends ListFooterBinding
{
  /**
   * Maps a view id to binding slot 4, the RecyclerView, which mapBindings finds by id rather than
   * by a binding tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Dirty bits: 1 means the theme LiveData changed, 2 means a view model was set, 4 means full
   * invalidation. The constructor's invalidateAll overwrites the starting -1 with 4.
   */
  public long mDirtyFlags = -1L;
  public final LinearLayout mboundView0;
  public final View mboundView1;
  
  static
  {
    sViewsWithIds.put(2131362432, 4);
  }
  
  public ListCardBinding(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    this(paramView, paramDataBindingComponent, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 5, null, sViewsWithIds));
  }
  
  private ListCardBinding(View paramView, DataBindingComponent paramDataBindingComponent, Object[] arrayOfObject)
  {
    super(paramDataBindingComponent, paramView, (RecyclerView)arrayOfObject[4], (AppCompatButton)arrayOfObject[3], (TextView)arrayOfObject[2]);
    mboundView0 = ((LinearLayout)arrayOfObject[0]);
    mboundView0.setTag(null);
    mboundView1 = ((View)arrayOfObject[1]);
    mboundView1.setTag(null);
    actionButton.setTag(null);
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
      mDirtyFlags |= 2L;
    }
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
      mDirtyFlags = 0L;
    }
    MainViewModel localMainViewModel = viewModel;
    long themeDirty = l & 0x7L;
    int textColor = 0;
    Drawable rootBackground = null;
    Drawable buttonBackground;
    Drawable dividerBackground;
    if (themeDirty != 0L)
    {
      LiveData localLiveData;
      if (localMainViewModel != null) {
        localLiveData = localMainViewModel.themeMode;
      } else {
        localLiveData = null;
      }
      // Observes the current view model's themeMode in slot 0, so each new value arrives as
      // onFieldChange(0, ..., 0).
      updateLiveDataRegistration(0, localLiveData);
      ThemeMode localThemeMode = null;
      if (localLiveData != null) {
        localThemeMode = (ThemeMode)localLiveData.getValue();
      }
      // A null view model or null theme value counts as light. For example, the first pass after
      // construction runs with flags 4 and no view model, so it applies the light resources.
      boolean isDark = localThemeMode == ThemeMode.DARK;
      if (themeDirty != 0L) {
        // Neither constant has a bit inside the 0x7 mask, so the check below sees the same result.
        l |= isDark ? 1360L : 680L;
      }
      int colorFromResource = ViewDataBinding.getColorFromResource(titleText, isDark ? 2131099755 : 2131099707);
      rootBackground = AppCompatResources.getDrawable(mboundView0.getContext(), isDark ? 2131231050 : 2131231051);
      buttonBackground = AppCompatResources.getDrawable(actionButton.getContext(), isDark ? 2131231014 : 2131231034);
      Context dividerContext = mboundView1.getContext();
      dividerBackground = AppCompatResources.getDrawable(dividerContext, isDark ? 2131231052 : 2131231848);
      textColor = colorFromResource;
    }
    else
    {
      dividerBackground = null;
      buttonBackground = null;
    }
    // The else branch leaves every value null or 0, but it is only taken when this same mask is
    // zero, so no view is ever cleared to those defaults.
    if ((l & 0x7L) != 0L)
    {
      ViewBindingAdapter.setBackground(mboundView0, rootBackground);
      ViewBindingAdapter.setBackground(mboundView1, dividerBackground);
      ViewBindingAdapter.setBackground(actionButton, buttonBackground);
      titleText.setTextColor(textColor);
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
      mDirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Only slot 0, the themeMode LiveData, exists here; field id 0 means the value as a whole
    // changed.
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
    // Id 3 is the viewModel variable, the same id setViewModel passes to notifyPropertyChanged;
    // any other id is refused with false.
    if (3 == paramInt)
    {
      setViewModel((MainViewModel)paramObject);
      return true;
    }
    return false;
  }
}
