/*
 * Concrete card binding that recolours a ConstraintLayout container and a label from the view
 * model's theme mode. Setting the view model, a themeMode LiveData change or invalidateAll each
 * set a bit in dirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits, re-registers its observer on the current LiveData, and applies the dark or light
 * background and text color. With no view model set, the light resources are used.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ConstraintCardBinding extends RecyclerCardBinding {
  public static final SparseIntArray viewIds;

  static {
      viewIds = new SparseIntArray();
      // Maps the one view found by ID to slot 2 of the bindings array, which the constructor casts
      // to the RecyclerView; slots 0 and 1 are the tagged container and label.
      viewIds.put(2131363098, 2);
  }

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  /**
   * Bit 0x1 marks a themeMode LiveData change, 0x2 a new view model and 0x4 a full invalidation;
   * the starting value of -1 sets every bit until the constructor's invalidateAll narrows it to
   * 0x4.
   */
  public long dirtyFlags = -1;

  public ConstraintCardBinding(View root, DataBindingComponent bindingComponent) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }
  private ConstraintCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (RecyclerView) bindings[2]
      );
      this.container = (ConstraintLayout) bindings[0];
      this.container.setTag(null);
      this.label = (TextView) bindings[1];
      this.label.setTag(null);
      setRootTag(root);
      // Marks everything dirty so that the first binding pass applies the theme even if no view
      // model is ever set.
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
    // Only variable id 3 is handled here, and setViewModel fires that same id through
    // notifyPropertyChanged.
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
        // Slot 0 is the themeMode LiveData registered in executeBindings; any other slot is
        // ignored and reports no change.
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
    // The flags are copied and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
        LiveData<ThemeMode> viewModelThemeMode = null;
        ThemeMode viewModelThemeModeGetValue = null;
        boolean viewModelThemeModeDark = false;
        Drawable darkBackground = null;
        Drawable lightBackground = null;
        int labelColorFromResource = 0;
        Drawable containerBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModel != null) {
                        viewModelThemeMode = viewModel.themeMode;
                    }
            // Moves observer slot 0 onto the current view model's LiveData, so replacing the view
            // model stops updates from the old one; passing null detaches it.
            updateLiveDataRegistration(0, viewModelThemeMode);
                    if(viewModelThemeMode != null) {
                        viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                    }
                    // Example: no view model, or a null or non-DARK value, gives false, so the
                    // light background and the second color resource are chosen.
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
                    darkBackground = AppCompatResources.getDrawable(container.getContext(), 2131231068);
                }
                else {
                    lightBackground = AppCompatResources.getDrawable(container.getContext(), 2131231075);
                }
            labelColorFromResource = getColorFromResource(label, viewModelThemeModeDark ? 2131099755 : 2131099707);
            containerBackground = viewModelThemeModeDark ? darkBackground : lightBackground;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapter.setBackground(this.container, containerBackground);
            this.label.setTextColor(labelColorFromResource);
        }
  }
}
