/*
 * Binds a header row with no variables and no observed data. executeBindings only clears the dirty
 * flag, so after the first pass nothing is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class EmptyStateBinding extends CardHeaderBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      // Maps one view id to slot 1, the title TextView; slot 0 is the root found by tag.
      sViewsWithIds.put(2131363349, 1);
   }

   /**
    * Unlike the view-based constructor, this one never calls invalidateAll, so mDirtyFlags stays 0
    * and no pass is pending.
    */
   public EmptyStateBinding(DataBindingComponent component, View root, LinearLayout container, TextView title) {
      super(component, root, container, title);
   }

   public EmptyStateBinding(View root, DataBindingComponent bindingComponent) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
   }

   private EmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      this(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[1]);
      ((View) bindings[0]).setTag(null);
      setRootTag(root);
      // Sets flag 1, so hasPendingBindings reports true until the first executeBindings.
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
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
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The base was given 0 observable slots, so no change ever arrives here.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Returns true for any id, yet no view here reads a variable.
      return true;
   }
}
