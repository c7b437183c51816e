/*
 * Colors a title and subtitle pair by MainViewModel.themeMode. setViewModel or a LiveData emission
 * sets bits in mDirtyFlags, and executeBindings picks a background for the title and one text
 * color for both texts. Only one observable slot is used: the theme LiveData in slot 0.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.theme.ThemeMode;
import app.viewmodel2.MainViewModel;

public final class TextPairBinding extends TitleSubtitleBinding {
   /**
    * Bits: 1 theme LiveData emitted, 2 view model replaced, 4 full invalidation. Mask 7 covers all
    * three, so any flagged change re-themes.
    */
   public long mDirtyFlags;

   /**
    * Does not invalidate, so nothing is pending until a variable is set or invalidateAll is
    * called.
    */
   public TextPairBinding(DataBindingComponent component, View root, TextView titleText, TextView subtitleText) {
      super(component, root, titleText, subtitleText);
   }

   public TextPairBinding(View root, DataBindingComponent component) {
      // Three tagged slots: 0 root, 1 title (the bar), 2 subtitle.
      this(component, root, mapBindings(component, root, 3, null, null));
   }

   private TextPairBinding(DataBindingComponent component, View root, Object[] bindings) {
      this(component, root, (TextView) bindings[1], (TextView) bindings[2]);
      // Overwritten by invalidateAll below, which assigns 4.
      mDirtyFlags = -1L;
      ((View) bindings[0]).setTag(null);
      titleText.setTag(null);
      subtitleText.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MainViewModel viewModel = this.mViewModel;
      Drawable titleBackground = null;
      int titleColor = 0;
      int subtitleColor;
      if ((dirtyFlags & 7L) != 0L) {
         LiveData themeMode;
         if (viewModel != null) {
            themeMode = viewModel.themeMode;
         } else {
            themeMode = null;
         }

         // Slot 0 observes themeMode; a null LiveData removes any earlier observer.
         this.updateLiveDataRegistration(0, themeMode);
         ThemeMode mode;
         if (themeMode != null) {
            mode = (ThemeMode) themeMode.getValue();
         } else {
            mode = null;
         }

         // Light unless the value is DARK; for example, with no view model the light color and
         // drawable are used.
         boolean dark = mode == ThemeMode.DARK;
         // Bits 8 and above fall outside mask 7, so this OR never changes the branch below.
         dirtyFlags |= dark ? 336L : 168L;

         // getColorFromResource resolves the id through the view's context. Both texts use the
         // same pair of color ids, so they share a color in every pass that sets them.
         subtitleColor = getColorFromResource(this.subtitleText, dark ? 2131101362 : 2131099707);
         titleBackground = AppCompatResources.getDrawable(this.titleText.getContext(), dark ? 2131231004 : 2131231005);
         titleColor = getColorFromResource(this.titleText, dark ? 2131101362 : 2131099707);
      } else {
         // Placeholder only; the block below reads it under the same mask.
         subtitleColor = 0;
      }

      if ((dirtyFlags & 7L) != 0L) {
         ViewBindingAdapter.setBackground(this.titleText, titleBackground);
         this.titleText.setTextColor(titleColor);
         this.subtitleText.setTextColor(subtitleColor);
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
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only slot 0 is ever registered, so any other id is ignored.
      if (localFieldId != 0) {
         return false;
      } else {
         MutableLiveData themeMode = (MutableLiveData) object;
         // Field id 0 (the whole LiveData) sets bit 1; returning true makes the base class request
         // the rebind.
         if (fieldId == 0) {
            synchronized (this) {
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
      if (3 == variableId) {
         this.setViewModel((MainViewModel) value);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(MainViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized (this) {
         // Bit 2 is inside mask 7, so the new model's theme is read and its LiveData registered on
         // the next pass.
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }
}
