/*
 * Concrete row binding that switches an icon and the title's text color between dark and light
 * variants from the view model's theme mode. setViewModel, a themeMode LiveData change and
 * invalidateAll each set a dirtyFlags bit and request a rebind. executeBindings snapshots those
 * bits, re-attaches its observer to the current LiveData, and applies the chosen drawable and
 * color. With no view model, the light icon and color are used.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class LinearImageBinding extends LinearTitleBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation; the value
   * stays -1 until the constructor's invalidateAll sets 0x4.
   */
  public long dirtyFlags = -1;

  public LinearImageBinding(View root, DataBindingComponent bindingComponent) {
      // There are no includes and no views found only by ID, so the three tagged views land in
      // slots 0, 1 and 2 as container, title and icon.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }
  private LinearImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
      , (LinearLayout) bindings[0]
      , (TextView) bindings[1]
      );
      this.container.setTag(null);
      this.icon = (ImageView) bindings[2];
      this.icon.setTag(null);
      this.title.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              dirtyFlags = 0x4L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Variable id 3 is the view model; any other id returns false so the caller knows it was not
    // applied.
    if (3 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

@Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
  // The model is stored before the bit is set, so the scheduled pass reads the new value.
  this.mViewModel = ViewModel;
  synchronized(this) {
    dirtyFlags |= 0x2L;
  }
  notifyPropertyChanged(3);
  super.requestRebind();
}

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags together under the lock means a theme change during this
      // pass is picked up by a further pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
        LiveData<ThemeMode> viewModelThemeMode = null;
        ThemeMode viewModelThemeModeGetValue = null;
        boolean viewModelThemeModeDark = false;
        Drawable darkIcon = null;
        Drawable lightIcon = null;
        int titleColorFromResource = 0;
        Drawable iconDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModel != null) {
                        viewModelThemeMode = viewModel.themeMode;
                    }
            // Observer slot 0 follows the current model's LiveData, and a null model unregisters
            // it.
            updateLiveDataRegistration(0, viewModelThemeMode);
                    if(viewModelThemeMode != null) {
                        viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                    }
                    // Example: a DARK value picks the dark icon and the first color, while LIGHT,
                    // null or a missing model picks the light ones.
                    viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelThemeModeDark) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }
                if(viewModelThemeModeDark) {
                    darkIcon = AppCompatResources.getDrawable(icon.getContext(), 2131231531);
                }
                else {
                    lightIcon = AppCompatResources.getDrawable(icon.getContext(), 2131231231);
                }
            titleColorFromResource = getColorFromResource(title, viewModelThemeModeDark ? 2131099755 : 2131099707);
            iconDrawable = viewModelThemeModeDark ? darkIcon : lightIcon;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
            this.title.setTextColor(titleColorFromResource);
        }
  }
}
