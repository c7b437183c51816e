/*
 * Switches a screen between dark and light looks from MainViewModel.themeMode. setViewModel or a
 * LiveData emission sets bits in mDirtyFlags and requests a rebind. executeBindings then reads the
 * flags once, picks the root background and which of the two buttons is visible, and passes the
 * view model on to the included toolbar. The toolbar binding is contained in this one, so
 * invalidation, pending checks, the lifecycle owner and execution are all forwarded to it.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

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

import com.google.android.material.button.MaterialButton;

import app.theme.ThemeMode;
import app.ui.junk.ItemModel;
import app.viewmodel2.MainViewModel;

public final class ButtonsToolbarBinding extends ButtonsListBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes;
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bits: 1 toolbar changed, 2 theme LiveData emitted, 4 view model replaced, 16 full
    * invalidation. Every read and write is made under synchronized(this).
    */
   public long mDirtyFlags;
   public final ConstraintLayout mboundView0;

   static {
      // Five slots: 0 the root ConstraintLayout, 1 the secondary and 2 the primary button, 3 the
      // included toolbar, 4 the RecyclerView.
      sIncludes = new ViewDataBinding.IncludedLayouts(5);
      // The view_toolbar layout included inside slot 0 is bound into slot 3.
      sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{3}, new int[]{2131558802});
      sViewsWithIds = new SparseIntArray();
      // Maps one view id to slot 4, which the constructor casts to RecyclerView.
      sViewsWithIds.put(2131362570, 4);
   }

   public ButtonsToolbarBinding(View root, DataBindingComponent component) {
      this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
   }

   private ButtonsToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, (AppCompatButton) bindings[2], (MaterialButton) bindings[1], (RecyclerView) bindings[4], (ToolbarBinding) bindings[3]);
      // Replaced by 16 when invalidateAll runs at the end of the constructor.
      this.mDirtyFlags = -1L;
      this.primaryButton.setTag((String) null);
      this.secondaryButton.setTag((String) null);
      this.mboundView0 = (ConstraintLayout) bindings[0];
      this.mboundView0.setTag((String) null);
      // Makes this binding the toolbar's container, so rebinds the toolbar requests are routed
      // through this one.
      this.setContainedBinding(this.toolbar);
      this.setRootTag(root);
      // Flag 16 passes both masks 22 and 20, so the first pass sets every view.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Snapshot and clear under one lock, so a change flagged mid-pass sets fresh bits for
         // another pass instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MainViewModel viewModel = this.viewModel;
      Drawable background = null;
      int primaryVisibility = 0;
      int secondaryVisibility;
      // 22 = 2 | 4 | 16. A toolbar-only change (bit 1) skips the theme work.
      if ((dirtyFlags & 22L) != 0L) {
         LiveData themeMode;
         if (viewModel != null) {
            themeMode = viewModel.themeMode;
         } else {
            themeMode = null;
         }

         // Observes the LiveData in slot 1, replacing any earlier observer or dropping it when
         // null. Emissions come back through onFieldChange once a lifecycle owner is set.
         this.updateLiveDataRegistration(1, themeMode);
         ThemeMode mode;
         if (themeMode != null) {
            mode = (ThemeMode) themeMode.getValue();
         } else {
            mode = null;
         }

         // A null view model, LiveData or value counts as light. Example: with no view model, dark
         // is false, so the primary button is GONE (8) and the secondary is VISIBLE (0).
         boolean dark = mode == ThemeMode.DARK;
         // These bits lie above 16 and outside masks 22 and 20, so they never change which blocks
         // run.
         dirtyFlags |= dark ? 1344L : 672L;

         background = AppCompatResources.getDrawable(this.mboundView0.getContext(), dark ? 2131231077 : 2131231036);
         // Only one of the two buttons is shown, depending on the theme.
         primaryVisibility = dark ? 0 : 8;
         secondaryVisibility = dark ? 8 : 0;
      } else {
         // Needed only for definite assignment; the block below reads it only under the same mask.
         secondaryVisibility = 0;
      }

      if ((dirtyFlags & 22L) != 0L) {
         this.primaryButton.setVisibility(primaryVisibility);
         this.secondaryButton.setVisibility(secondaryVisibility);
         ViewBindingAdapter.setBackground(this.mboundView0, background);
      }

      // 20 = 4 | 16: the toolbar is given the view model only when it was replaced or on a full
      // invalidation, not on a theme change.
      if ((dirtyFlags & 20L) != 0L) {
         this.toolbar.setViewModel(viewModel);
      }

      executeBindingsOn(this.toolbar);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Also pending while the toolbar still has work, even if this binding's flags are clear.
      return this.toolbar.hasPendingBindings() ? true : false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Assigned, not ORed, because 16 alone already passes both masks.
         this.mDirtyFlags = 16L;
      }

      this.toolbar.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // A true result makes the base class request a rebind.
      switch (localFieldId) {
         case 0:
            return this.onFieldChangeToolbar((ToolbarBinding) object, fieldId);
         case 1:
            return this.onFieldChangeViewModelThemeMode((MutableLiveData) object, fieldId);
         default:
            return false;
      }
   }

   private boolean onFieldChangeToolbar(ToolbarBinding binding, int fieldId) {
      // Field id 0 means the whole object changed. Bit 1 is outside both masks, so it only makes
      // hasPendingBindings report true.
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
            this.mDirtyFlags |= 2L;
         }

         return true;
      }

      return false;
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.toolbar.setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Returns true for ids 3 and 6 and false for any other, which tells the caller whether this
      // binding takes the variable.
      if (3 == variableId) {
         this.setViewModel((MainViewModel) value);
         return true;
      } else if (6 == variableId) {
         ItemModel items = (ItemModel) value;
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(MainViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 4 is in both masks, so the next pass re-reads the theme and pushes the new model
         // into the toolbar.
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }
}
