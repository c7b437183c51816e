/*
 * Concrete binding that themes a scrolling screen holding a native ad, a list and a footer, and
 * passes its view model on to an included toolbar binding. The static tables tell mapBindings
 * where the toolbar include and the ID-only views sit in the bindings array. Model, LiveData,
 * toolbar and full invalidation changes set dirtyFlags bits. executeBindings then picks dark or
 * light backgrounds, pushes the model to the toolbar and runs the toolbar's pending bindings.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.sensors.SensorsViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class NativeAdsToolbarBinding extends NativeAdsRecyclerBinding {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
      sIncludes = new IncludedLayouts(7);
      // The view at slot 1 contains a view_toolbar include whose binding is stored at slot 3, out
      // of seven slots in all.
      sIncludes.setIncludes(1, 
      new String[] {"view_toolbar"},
      new int[] {3},
      new int[] {2131558802});
      sViewsWithIds = new SparseIntArray();
      // Views reached only by ID go to slots 4, 5 and 6, which the constructor casts to the list,
      // the ad view and the frame.
      sViewsWithIds.put(2131363127, 4);
      sViewsWithIds.put(2131361924, 5);
      sViewsWithIds.put(2131363099, 6);
  }

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout linearFooter;

  /**
   * Bit 0x1 marks a toolbar change, 0x2 a themeMode LiveData change, 0x4 a new view model and 0x10
   * a full invalidation.
   */
  public long dirtyFlags = -1;

  public NativeAdsToolbarBinding(View root, DataBindingComponent bindingComponent) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private NativeAdsToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
      , (NativeAdsBig) bindings[5]
      , (FrameLayout) bindings[6]
      , (RecyclerView) bindings[4]
      , (ToolbarBinding) bindings[3]
      );
      this.scrollView = (NestedScrollView) bindings[0];
      this.scrollView.setTag(null);
      ((LinearLayout) bindings[1]).setTag(null);
      this.linearFooter = (LinearLayout) bindings[2];
      this.linearFooter.setTag(null);
      // Makes this binding the container of the toolbar binding, so the toolbar's rebind requests
      // are scheduled through this one.
      setContainedBinding(this.toolbar);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              dirtyFlags = 0x10L;
      }
      // The toolbar is invalidated as well, so a full refresh redraws both bindings.
      toolbar.invalidateAll();
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in the toolbar counts as pending here, because this binding runs it from
      // executeBindings.
      if (toolbar.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else if (6 == variableId) {
      // declared by the layout but not used by any binding expression
      SensorsViewModel sensorsViewModel = (SensorsViewModel) variable;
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
    // Uses bit 0x4 rather than 0x2, because 0x1 and 0x2 are already taken by the toolbar and the
    // LiveData.
    dirtyFlags |= 0x4L;
  }
  notifyPropertyChanged(3);
  super.requestRebind();
}

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the toolbar and slot 1 the themeMode LiveData; on either one, only field id 0
    // counts as a change.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelThemeMode((MutableLiveData<ThemeMode>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelThemeMode(MutableLiveData<ThemeMode> ViewModelThemeMode,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the toolbar's LiveData observers follow the same lifecycle as this
    // binding.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    LiveData<ThemeMode> viewModelThemeMode = null;
    ThemeMode viewModelThemeModeGetValue = null;
    Drawable scrollViewBackground = null;
    boolean viewModelThemeModeDark = false;
    Drawable footerBackground = null;

    // Mask 0x16 is 0x10, 0x4 and 0x2: a full refresh, a new model or a theme change recomputes the
    // backgrounds, while a toolbar-only change (0x1) skips them.
    if ((dirtyFlags & 0x16L) != 0) {
                if(viewModel != null) {
                    viewModelThemeMode = viewModel.themeMode;
                }
        // Observer slot 1 follows the current model's themeMode; a null model detaches it, and the
        // light backgrounds then apply.
        updateLiveDataRegistration(1, viewModelThemeMode);
                if(viewModelThemeMode != null) {
                    viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                }
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
        if((dirtyFlags & 0x16L) != 0) {
            if(viewModelThemeModeDark) {
                    dirtyFlags |= 0x140L;
            }
            else {
                    dirtyFlags |= 0xa0L;
            }
        }
        footerBackground = AppCompatResources.getDrawable(linearFooter.getContext(), viewModelThemeModeDark ? 2131231076 : 2131230999);
        scrollViewBackground = AppCompatResources.getDrawable(scrollView.getContext(), viewModelThemeModeDark ? 2131231077 : 2131231090);
    }
    if ((dirtyFlags & 0x16L) != 0) {
        ViewBindingAdapter.setBackground(this.scrollView, scrollViewBackground);
        ViewBindingAdapter.setBackground(this.linearFooter, footerBackground);
    }
    // Mask 0x14 passes the model to the toolbar only on a full refresh or a new model, not on a
    // theme change alone.
    if ((dirtyFlags & 0x14L) != 0) {
        this.toolbar.setViewModel(viewModel);
    }
    // Runs the toolbar's pending bindings after it has received the model, so it binds against the
    // current one.
    executeBindingsOn(toolbar);
  }
}
