/*
 * Concrete binding that themes a ConstraintLayout screen holding a title, a list, a footer with a
 * button and an included toolbar, and passes its view model on to that toolbar. Changes to the
 * model, its themeMode LiveData or the toolbar, or a full invalidation, set bits in dirtyFlags.
 * executeBindings snapshots those bits and chooses dark or light drawables and a title color. It
 * then pushes the model to the toolbar and runs the toolbar's own bindings. setLifecycleOwner and
 * invalidateAll also reach the toolbar.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.sensors.SensorsViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ToolbarButtonRecyclerBinding extends ButtonRecyclerBinding {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
      sIncludes = new IncludedLayouts(6);
      // The root at slot 0 holds a view_toolbar include whose binding goes to slot 4, out of six
      // slots.
      sIncludes.setIncludes(0, 
      new String[] {"view_toolbar"},
      new int[] {4},
      new int[] {2131558802});
      sViewsWithIds = new SparseIntArray();
      // The one view reached only by ID goes to slot 5 and is cast to the list; slots 1 to 3 are
      // the tagged title, footer and button.
      sViewsWithIds.put(2131363196, 5);
  }

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final LinearLayout linearFooter;

  /**
   * Bit 0x1 marks a toolbar change, 0x2 a themeMode LiveData change, 0x4 a new view model and 0x10
   * a full invalidation; the value stays -1 until the constructor's invalidateAll sets 0x10.
   */
  public long dirtyFlags = -1;

  public ToolbarButtonRecyclerBinding(View root, DataBindingComponent bindingComponent) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ToolbarButtonRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
      , (AppCompatButton) bindings[3]
      , (TextView) bindings[1]
      , (RecyclerView) bindings[5]
      , (ToolbarBinding) bindings[4]
      );
      this.button.setTag(null);
      this.title.setTag(null);
      this.constraintRoot = (ConstraintLayout) bindings[0];
      this.constraintRoot.setTag(null);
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
      if (toolbar.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    // Id 3 stores the view model; id 6 is accepted and returns true though nothing is kept; any
    // other id returns false.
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
    // Uses bit 0x4 because 0x1 and 0x2 already belong to the toolbar and the LiveData.
    dirtyFlags |= 0x4L;
  }
  notifyPropertyChanged(3);
  super.requestRebind();
}

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the toolbar and slot 1 the themeMode LiveData; each reports a change only for
    // field id 0.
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
    // Forwarded so that the toolbar's observers are bound to the same lifecycle.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so changes made during this pass trigger
    // another pass rather than being dropped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    LiveData<ThemeMode> viewModelThemeMode = null;
    ThemeMode viewModelThemeModeGetValue = null;
    boolean viewModelThemeModeDark = false;
    Drawable buttonBackground = null;
    Drawable footerBackground = null;
    int titleColorFromResource = 0;
    Drawable rootBackground = null;

    // Mask 0x16 covers a full refresh, a new model and a theme change; a change flagged only as
    // 0x1 from the toolbar skips the recoloring.
    if ((dirtyFlags & 0x16L) != 0) {
                if(viewModel != null) {
                    viewModelThemeMode = viewModel.themeMode;
                }
        // Observer slot 1 tracks the current model's themeMode; a new model moves it and a null
        // model removes it.
        updateLiveDataRegistration(1, viewModelThemeMode);
                if(viewModelThemeMode != null) {
                    viewModelThemeModeGetValue = viewModelThemeMode.getValue();
                }
                // Example: a DARK value takes the first resource of each pair for the button,
                // footer, title and root, while null or any other value takes the second.
                viewModelThemeModeDark = (viewModelThemeModeGetValue) == (ThemeMode.DARK);
        if((dirtyFlags & 0x16L) != 0) {
            if(viewModelThemeModeDark) {
                    dirtyFlags |= 0x1540L;
            }
            else {
                    dirtyFlags |= 0xaa0L;
            }
        }
        buttonBackground = AppCompatResources.getDrawable(button.getContext(), viewModelThemeModeDark ? 2131231014 : 2131231034);
        footerBackground = AppCompatResources.getDrawable(linearFooter.getContext(), viewModelThemeModeDark ? 2131231068 : 2131231070);
        titleColorFromResource = getColorFromResource(title, viewModelThemeModeDark ? 2131101364 : 2131099830);
        rootBackground = AppCompatResources.getDrawable(constraintRoot.getContext(), viewModelThemeModeDark ? 2131231077 : 2131231090);
    }
    if ((dirtyFlags & 0x16L) != 0) {
        ViewBindingAdapter.setBackground(this.button, buttonBackground);
        this.title.setTextColor(titleColorFromResource);
        ViewBindingAdapter.setBackground(this.constraintRoot, rootBackground);
        ViewBindingAdapter.setBackground(this.linearFooter, footerBackground);
    }
    // Mask 0x14 hands the model to the toolbar only after a full refresh or a new model, not after
    // a theme change alone.
    if ((dirtyFlags & 0x14L) != 0) {
        this.toolbar.setViewModel(viewModel);
    }
    // Runs after setViewModel on the toolbar, so the toolbar's pass sees the current model.
    executeBindingsOn(toolbar);
  }
}
