/*
 * Binds a settings row with a title, a description and two switches to MainViewModel's themeMode
 * LiveData. The title and description colours follow the theme, and the dark-theme switch is shown
 * in dark mode while the light-theme switch is shown otherwise. Setters and the LiveData observer
 * mark bits in mDirtyFlags and request a rebind; executeBindings clears them under the lock and
 * applies the theme.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class SwitchRowBinding
  extends SwitchRowBindingBase
{
  /**
   * Dirty bits: 1 means the theme LiveData changed, 2 means a view model was set, 4 means full
   * invalidation. The view-based constructor sets -1, and its invalidateAll then leaves 4.
   */
  public long mDirtyFlags;
  
  /**
   * When this constructor is called directly, no tags are cleared, mDirtyFlags stays 0 and
   * invalidateAll is not called. Nothing binds until a setter or invalidateAll marks the flags.
   */
  public SwitchRowBinding(DataBindingComponent paramDataBindingComponent, View paramView, TextView paramTextView1, SwitchCompat paramSwitchCompat1, SwitchCompat paramSwitchCompat2, TextView paramTextView2)
  {
    super(paramDataBindingComponent, paramView, paramTextView1, paramSwitchCompat1, paramSwitchCompat2, paramTextView2);
  }

  public SwitchRowBinding(View root, DataBindingComponent bindingComponent)
  {
    // Five tagged slots: 0 root, 1 description, 2 title, 3 dark switch, 4 light switch.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
  }

  private SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    this(bindingComponent, root, (TextView) bindings[2], (SwitchCompat) bindings[3], (SwitchCompat) bindings[4],
        (TextView) bindings[1]);
    mDirtyFlags = -1L;
    ((View) bindings[0]).setTag(null);
    title.setTag(null);
    toggleOn.setTag(null);
    toggleOff.setTag(null);
    description.setTag(null);
    setRootTag(root);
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
    int titleColor = 0;
    int toggleOnVisibility;
    int descriptionColor;
    int toggleOffVisibility;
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
      // A null view model or null theme value is treated as light.
      boolean isDark = localThemeMode == ThemeMode.DARK;
      if (themeDirty != 0L) {
        l |= isDark ? 1360L : 680L;
      }
      // Only one of the two switches is visible, depending on the theme
      toggleOnVisibility = isDark ? 0 : 4;
      descriptionColor = isDark ? ViewDataBinding.getColorFromResource(description, 2131101362)
              : ViewDataBinding.getColorFromResource(description, 2131099707);
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden switch keeps its space in the
      // layout. For example, DARK gives toggleOn 0 and toggleOff 4.
      toggleOffVisibility = isDark ? 4 : 0;
      titleColor = isDark ? ViewDataBinding.getColorFromResource(title, 2131099755)
              : ViewDataBinding.getColorFromResource(title, 2131099707);
    }
    else
    {
      // These are fallbacks for a pass with no theme bit; the same 0x7 test gates the block below,
      // so they are never applied.
      toggleOffVisibility = 0;
      toggleOnVisibility = 0;
      descriptionColor = 0;
    }
    if ((l & 0x7L) != 0L)
    {
      title.setTextColor(titleColor);
      toggleOn.setVisibility(toggleOnVisibility);
      toggleOff.setVisibility(toggleOffVisibility);
      description.setTextColor(descriptionColor);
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
    if (paramInt1 != 0) {
      return false;
    }
    paramObject = (MutableLiveData)paramObject;
    // Only a whole-value change (field id 0) on slot 0 marks bit 1; the return value tells the
    // runtime whether to schedule a rebind.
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
    // Id 3 is viewModel; any other variable is refused with false.
    if (3 == paramInt)
    {
      setViewModel((MainViewModel)paramObject);
      return true;
    }
    return false;
  }
}
