/*
 * Themes a dashboard screen from MainViewModel.themeMode. It swaps the backgrounds of the scroll
 * view, ad container and close button, switches the close button's image, shows the action button
 * only in dark mode, and hands the view model to the included toolbar. Flags follow the same
 * scheme as ButtonsToolbarBinding: bit 1 toolbar, 2 theme LiveData, 4 view model, 16 full
 * invalidation, read once per executeBindings under the lock. View fields other than scrollView
 * come from NativeAdBinding2.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbeno.app.ui.native_ads.NativeAdsBig;

import app.device.InfoViewModel;
import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class DashboardBinding extends NativeAdBinding2 {
   public static final ViewDataBinding.IncludedLayouts sIncludes;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final ScrollView scrollView;

   static {
      // Eight slots: 0 the ScrollView root, 1 a ConstraintLayout, 2 an image button, 3 a button, 4
      // a FrameLayout, 5 the toolbar, 6 and 7 found by id.
      sIncludes = new ViewDataBinding.IncludedLayouts(8);
      // The view_toolbar include inside slot 1 is bound into slot 5.
      sIncludes.setIncludes(1, new String[]{"view_toolbar"}, new int[]{5}, new int[]{2131558802});
      sViewsWithIds = new SparseIntArray();
      // These two ids fill slots 6 and 7, which are cast below to RecyclerView and NativeAdsBig.
      sViewsWithIds.put(2131362535, 6);
      sViewsWithIds.put(2131361924, 7);
   }

   public DashboardBinding(View root, DataBindingComponent component) {
      this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
   }

   private DashboardBinding(DataBindingComponent component, View root, Object[] bindings) {
      // Slot indices must line up with the superclass parameters; a swap fails with
      // ClassCastException only where the types differ.
      super(component, root, (NativeAdsBig) bindings[7], (AppCompatButton) bindings[3], (RecyclerView) bindings[6], (FrameLayout) bindings[4], (AppCompatImageButton) bindings[2], (ToolbarBinding) bindings[5]);
      this.mDirtyFlags = -1L;
      this.actionButton.setTag((String) null);
      this.scrollView = (ScrollView) bindings[0];
      this.scrollView.setTag((String) null);
      ((ConstraintLayout) bindings[1]).setTag((String) null);
      this.adContainer.setTag((String) null);
      this.closeButton.setTag((String) null);
      this.setContainedBinding(this.toolbarBinding);
      this.setRootTag(root);
      // Replaces the -1 above with 16, which passes masks 22 and 20, so the first pass sets every
      // themed view and the toolbar's model.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Taken and cleared under one lock, so flags raised mid-pass cause a new pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MainViewModel viewModel = this.mViewModel;
      int actionVisibility = 0;
      Drawable scrollBackground = null;
      Drawable closeBackground;
      Drawable closeImage;
      Drawable adBackground;
      // Mask 22 = 2 | 4 | 16. A toolbar-only change leaves the themed views alone.
      if ((dirtyFlags & 22L) != 0L) {
         LiveData themeMode;
         if (viewModel != null) {
            themeMode = viewModel.themeMode;
         } else {
            themeMode = null;
         }

         // Observes themeMode in slot 1; null drops any earlier observer.
         this.updateLiveDataRegistration(1, themeMode);
         ThemeMode mode;
         if (themeMode != null) {
            mode = (ThemeMode) themeMode.getValue();
         } else {
            mode = null;
         }

         // Not dark whenever the view model, its LiveData or the value is null. For example, with
         // no view model the light drawables are used and the action button is GONE (8).
         boolean dark = mode == ThemeMode.DARK;
         // Bits 32 and up are read by neither mask, so this OR does not affect the branches.
         dirtyFlags |= dark ? 21824L : 10912L;

         // The close button's image and background are each chosen by the same flag, so they
         // switch together.
         closeImage = AppCompatResources.getDrawable(this.closeButton.getContext(), dark ? 2131231510 : 2131231249);
         closeBackground = AppCompatResources.getDrawable(this.closeButton.getContext(), dark ? 2131231015 : 2131231089);
         scrollBackground = AppCompatResources.getDrawable(this.scrollView.getContext(), dark ? 2131231077 : 2131231036);
         // The action button is only shown in the dark theme.
         if (!dark) {
            actionVisibility = 8;
         }

         adBackground = AppCompatResources.getDrawable(this.adContainer.getContext(), dark ? 2131231048 : 2131230999);
      } else {
         // Placeholders for definite assignment; they are used only under the same mask.
         closeBackground = null;
         closeImage = null;
         adBackground = null;
      }

      // Views are written only when values were computed above; otherwise they keep what the last
      // pass set.
      if ((dirtyFlags & 22L) != 0L) {
         this.actionButton.setVisibility(actionVisibility);
         ViewBindingAdapter.setBackground(this.scrollView, scrollBackground);
         ViewBindingAdapter.setBackground(this.adContainer, adBackground);
         ViewBindingAdapter.setBackground(this.closeButton, closeBackground);
         ImageViewBindingAdapter.setImageDrawable(this.closeButton, closeImage);
      }

      // Mask 20 = 4 | 16: only a new view model or a full invalidation is pushed into the toolbar.
      if ((dirtyFlags & 20L) != 0L) {
         this.toolbarBinding.setViewModel(viewModel);
      }

      // Flushes the toolbar in this same pass, after its variable has been set.
      executeBindingsOn(this.toolbarBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return this.toolbarBinding.hasPendingBindings() ? true : false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 16L;
      }

      // The toolbar is invalidated too, so both refresh in the one requested pass.
      this.toolbarBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local id 0 is the toolbar and 1 the theme LiveData; true makes the base class schedule a
      // rebind.
      switch (localFieldId) {
         case 0:
            return this.onFieldChangeToolbarBinding((ToolbarBinding) object, fieldId);
         case 1:
            return this.onFieldChangeViewModelThemeMode((MutableLiveData) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onFieldChangeToolbarBinding(ToolbarBinding binding, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      }

      return false;
   }

   private boolean onFieldChangeViewModelThemeMode(MutableLiveData themeMode, int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            // Bit 2 is inside mask 22, so the next pass re-reads the theme.
            this.mDirtyFlags |= 2L;
         }

         return true;
      }

      return false;
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // The toolbar needs the same owner for its own LiveData to be observed.
      this.toolbarBinding.setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      if (3 == variableId) {
         this.setViewModel((MainViewModel) value);
         return true;
      } else if (6 == variableId) {
         InfoViewModel stats = (InfoViewModel) value;
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(MainViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized (this) {
         // Bit 4 is in both masks, so the next pass refreshes the theme and the toolbar.
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }
}
