/*
 * Themes a rating card from a MainViewModel's themeMode LiveData, picking one set of colors and
 * drawables for ThemeMode.DARK and another for anything else. setViewModel and the LiveData
 * callback set bits in mDirtyFlags under a lock and request a rebind. executeBindings takes and
 * clears those bits. Every bit it uses falls within mask 0x7, so any change recomputes and
 * reapplies the whole set for the icon tint, title, description, card color, button background and
 * rating image.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.theme.ThemeMode
import app.tint.AppUtils
import app.viewmodel2.MainViewModel

/**
 * The superclass takes slots 2 to 6 by index. Slot 1 is kept here as ratingImage, and slot 0 is
 * the root layout.
 */
public class RatingCardBinding private constructor(
  component: DataBindingComponent?,
  root: View,
  bindings: Array<out Any?>
) : CardItemBinding(component, root, bindings[3] as ImageView, bindings[5] as TextView,
    bindings[2] as CardView, bindings[6] as AppCompatButton, bindings[4] as TextView) {
  /**
   * Bits: 0x1 themeMode LiveData, 0x2 view model set, 0x4 full invalidation. It starts with all
   * bits set until invalidateAll in init replaces them with 0x4.
   */
  @JvmField
  public var mDirtyFlags: Long = -1

  @JvmField
  public val ratingImage: ImageView

  /**
   * Maps 8 slots without included layouts; slot 7 comes from the id-only table in the companion.
   */
  public constructor(root: View, component: DataBindingComponent?) : this(component, root,
      ViewDataBinding.mapBindings(component, root, 8, null, sViewsWithIds))

  /**
   * Clears the binding tags, including the root layout's, which has no field of its own.
   * invalidateAll comes last so that the first pass applies the full theme.
   */
  init {
    iconView.setTag(null)
    titleView.setTag(null)
    cardView.setTag(null)
    (bindings[0] as ConstraintLayout).setTag(null)
    ratingImage = bindings[1] as ImageView
    ratingImage.setTag(null)
    actionButton.setTag(null)
    descriptionView.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * Marks bit 0x2 and notifies property id 3; the views change on the next pass.
   */
  public override fun setViewModel(viewModel: MainViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(3)
    super.requestRebind()
  }

  /**
   * Swaps the bits out under the lock, so a change arriving mid-pass triggers another pass.
   */
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel = this.viewModel
    // Mask 0x7 holds every bit this class sets. Example: a themeMode change gives 0x1, which
    // passes the mask, so all six values are recomputed.
    val themeDirty = dirtyFlags and 0x7L
    var ratingImageAppUtilsGetRatingImage: Drawable? = null
    var iconViewAndroidColorAttrColorControlNormal: Int = 0
    var titleViewAppUtilsGetDayNightFooterTitle: Int = 0
    var cardViewCustomColorPrimaryVariant: Int = 0
    var actionButtonBackgroundResAppUtilsGetButtonBackground: Drawable? = null
    var descriptionViewAppUtilsGetDayNightHint: Int = 0
    if (themeDirty != 0L) {
      val viewModelIsAdShow: LiveData<*>?
      if (viewModel != null) {
        viewModelIsAdShow = viewModel.themeMode
      } else {
        viewModelIsAdShow = null
      }
      // Watches themeMode under local id 0, routed to bit 0x1. A null view model unregisters it.
      updateLiveDataRegistration(0, viewModelIsAdShow)

      var viewModelIsAdShowValue: ThemeMode? = null
      if (viewModelIsAdShow != null) {
        viewModelIsAdShowValue = viewModelIsAdShow.getValue() as ThemeMode?
      }

      // The dark theme picks the alternate colors and drawables
      val viewModelIsAdShowGetValue = viewModelIsAdShowValue == ThemeMode.DARK
      if (themeDirty != 0L) {
        dirtyFlags = dirtyFlags or if (viewModelIsAdShowGetValue) 21840L else 10920L
      }

      // A null view model, LiveData or value counts as not DARK and selects the light resources.
      descriptionViewAppUtilsGetDayNightHint = if (viewModelIsAdShowGetValue) {
        getColorFromResource(descriptionView, 2131099755)
      } else {
        getColorFromResource(descriptionView, 2131099707)
      }

      titleViewAppUtilsGetDayNightFooterTitle = if (viewModelIsAdShowGetValue) {
        getColorFromResource(titleView, 2131099755)
      } else {
        getColorFromResource(titleView, 2131099707)
      }

      // This is a plain color for setCardBackgroundColor, not a drawable.
      cardViewCustomColorPrimaryVariant = getColorFromResource(cardView,
          if (viewModelIsAdShowGetValue) 2131099731 else 2131099732)

      actionButtonBackgroundResAppUtilsGetButtonBackground = AppCompatResources.getDrawable(actionButton.getContext(), if (viewModelIsAdShowGetValue) 2131231014 else 2131231034)

      iconViewAndroidColorAttrColorControlNormal = if (viewModelIsAdShowGetValue) {
        getColorFromResource(iconView, 2131101362)
      } else {
        getColorFromResource(iconView, 2131099707)
      }

      ratingImageAppUtilsGetRatingImage = AppCompatResources.getDrawable(ratingImage.getContext(), if (viewModelIsAdShowGetValue) 2131231477 else 2131231478)
    }
    // Uses the same mask as themeDirty, so the values applied here were filled in this pass.
    if ((dirtyFlags and 0x7L) != 0L) {
      // The icon color is applied as an image tint through a helper, not as a text color.
      AppUtils.setImageTintColor(iconView, iconViewAndroidColorAttrColorControlNormal)
      titleView.setTextColor(titleViewAppUtilsGetDayNightFooterTitle)
      cardView.setCardBackgroundColor(cardViewCustomColorPrimaryVariant)
      ImageViewBindingAdapter.setImageDrawable(ratingImage, ratingImageAppUtilsGetRatingImage)
      ViewBindingAdapter.setBackground(actionButton, actionButtonBackgroundResAppUtilsGetButtonBackground)
      descriptionView.setTextColor(descriptionViewAppUtilsGetDayNightHint)
    }
  }

  /**
   * Reports pending work while any dirty bit is set.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  /**
   * 0x4 is within mask 0x7, so the next pass reapplies every themed value.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L
    }
    requestRebind()
  }

  /**
   * Only registration id 0 is handled; other ids return false.
   */
  public override fun onFieldChange(
    localFieldId: Int,
    observable: Any?,
    fieldId: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeViewModelIsAdShow(observable as MutableLiveData<*>?, fieldId)
      }
    }
    return false
  }

  /**
   * Only field id 0 sets bit 0x1; other field ids return false.
   */
  private fun onChangeViewModelIsAdShow(ViewModelIsAdShow: MutableLiveData<*>?,
      fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
      }
    }
    return false
  }

  /**
   * Only id 3 is accepted. A wrong value type throws ClassCastException at the cast, and other ids
   * return false.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    when (variableId) {
      3 -> {
        setViewModel(variable as MainViewModel?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }

  public companion object {
    /**
     * Maps one view that has an id but no binding tag to slot 7, the last of the 8 slots.
     */
    @JvmField
    public val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      sViewsWithIds.put(2131363092, 7)
    }
  }
}
