/*
 * Themes a header row from MainViewModel.themeMode. executeBindings sets the row container's
 * background and the label's text color and leaves the icon untouched. A new view model (bit 2), a
 * theme emission (bit 1) or a full invalidation (bit 4) each cause a re-theme on the next pass.
 * The fields container, labelText and viewModel come from ImageLinearBinding.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class ThemeHeaderBinding extends ImageLinearBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      // This id puts the icon into slot 2.
      sViewsWithIds.put(2131362530, 2);
   }

   /**
    * This public constructor skips invalidateAll; the view-based path below runs it.
    */
   public ThemeHeaderBinding(DataBindingComponent component, View root, ImageView image, LinearLayout layout, TextView text) {
      super(component, root, image, layout, text);
   }

   public ThemeHeaderBinding(View root, DataBindingComponent component) {
      // Three slots: 0 the row and 1 the label (tagged), 2 the icon (by id).
      this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
   }

   private ThemeHeaderBinding(DataBindingComponent component, View root, Object[] bindings) {
      this(component, root, (ImageView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
      mDirtyFlags = -1L;
      // Clears the tags mapBindings used to find these two views; the icon was found by id.
      container.setTag(null);
      labelText.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         // Snapshot then clear, so flags set while binding start another pass.
         this.mDirtyFlags = 0L;
      }

      MainViewModel viewModel = this.viewModel;
      Drawable background = null;
      int textColor = 0;
      // Mask 7 = 1 | 2 | 4, so any flagged change recomputes both values.
      if ((dirtyFlags & 7L) != 0L) {
         LiveData themeMode;
         if (viewModel != null) {
            themeMode = viewModel.themeMode;
         } else {
            themeMode = null;
         }

         // Registers the theme LiveData in slot 0 and drops the observer on any earlier one.
         this.updateLiveDataRegistration(0, themeMode);
         ThemeMode mode;
         if (themeMode != null) {
            mode = (ThemeMode) themeMode.getValue();
         } else {
            mode = null;
         }

         // A null view model or unset value gives dark false, so the light color and background
         // are applied.
         boolean dark = mode == ThemeMode.DARK;
         // These bits lie above mask 7 and never affect the block below.
         dirtyFlags |= dark ? 80L : 40L;

         // Color and background come from the same dark flag, so they always switch together.
         textColor = getColorFromResource(this.labelText, dark ? 2131099755 : 2131099707);
         background = AppCompatResources.getDrawable(this.container.getContext(), dark ? 2131231045 : 2131231049);
      }

      // Writes only when values were computed; the defaults null and 0 are not applied otherwise.
      if ((dirtyFlags & 7L) != 0L) {
         ViewBindingAdapter.setBackground(this.container, background);
         this.labelText.setTextColor(textColor);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Assigned, not ORed: 4 alone passes mask 7.
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only slot 0, the theme LiveData, is observed.
      if (localFieldId != 0) {
         return false;
      } else {
         MutableLiveData themeMode = (MutableLiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               // Bit 1 is inside mask 7; returning true makes the base class request the rebind.
               this.mDirtyFlags |= 1L;
            }

            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Only variable id 3 is accepted; any other id returns false.
      if (3 == variableId) {
         this.setViewModel((MainViewModel) value);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(MainViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }

      // Listeners on this binding hear about property 3 before the pass is queued.
      this.notifyPropertyChanged(3);
      super.requestRebind();
   }
}
