/*
 * Binds a progress card's views to the theme of a MainViewModel and to a ScanSection state.
 * Setters and the themeMode LiveData callback set bits in mDirtyFlags under a lock and request a
 * rebind. When theme bits are set, executeBindings recomputes every color, drawable and the icon
 * visibility. When state bits are set, it writes the section title into the label. Both groups run
 * on full invalidation, and themeMode is watched only while a pass with theme bits registers it.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenbeno.app.R
import app.progress.tasks.ProgressViewModel
import scan.ScanSection
import app.theme.ThemeMode
import app.util2.AppUtils
import app.viewmodel2.MainViewModel
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The superclass gets slots 1 to 8 by index. Slot 0 is kept here as rootLayout, and slot 9 is
 * mapped by id but not passed on.
 */
public class ProgressCardBinding3 private constructor(
  component: DataBindingComponent?,
  root: View,
  bindings: Array<out Any?>
) : ProgressCardBinding2(component, root, bindings[6] as TextView, bindings[1] as ImageView,
    bindings[3] as LottieAnimationView, bindings[2] as LottieAnimationView, bindings[4] as TextView,
    bindings[8] as LinearProgressIndicator, bindings[7] as TextView, bindings[5] as TextView) {
  /**
   * Bits: 0x1 themeMode LiveData, 0x2 view model set, 0x4 state set, 0x10 full invalidation. It
   * starts with all bits set until invalidateAll in init replaces them with 0x10.
   */
  @JvmField
  public var mDirtyFlags: Long = -1

  @JvmField
  public val rootLayout: ConstraintLayout

  /**
   * Maps 10 slots with no included layouts; the companion table supplies the one id-only slot.
   */
  public constructor(root: View, component: DataBindingComponent?) : this(component, root,
      ViewDataBinding.mapBindings(component, root, 10, null, sViewsWithIds))

  /**
   * Clears the tags mapBindings used to find each view and tags the root with this binding.
   * invalidateAll comes last so that the first pass fills both groups.
   */
  init {
    labelView.setTag(null)
    iconView.setTag(null)
    startAnimation.setTag(null)
    endAnimation.setTag(null)
    rootLayout = bindings[0] as ConstraintLayout
    rootLayout.setTag(null)
    footerView.setTag(null)
    progressIndicator.setTag(null)
    subtitleView.setTag(null)
    titleView.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * Marks bit 0x2 and notifies property id 3; the theme group is recomputed on the next pass.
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
   * Marks bit 0x4 and notifies property id 5. This bit only feeds the label text, not the theme
   * group.
   */
  public override fun setState(state: ScanSection?) {
    this.state = state
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x4L
    }
    notifyPropertyChanged(5)
    super.requestRebind()
  }

  /**
   * Takes and clears the bits atomically, so a change made during the pass schedules another one.
   */
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel = this.viewModel
    val state = this.state
    // Mask 0x13 covers themeMode changes, a new view model and full invalidation, but not a new
    // state. Example: setState alone gives 0x4, which fails this mask, so the colors stay and only
    // the label text is reset.
    val themeDirty = dirtyFlags and 0x13L
    var startAnimationBackgroundResAppUtilsGetDayNightLabelBackgroundLight: Drawable? = null
    var labelViewAndroidColorBlack: Int = 0
    var titleViewAppUtilsGetDayNightSectionTitle: Int = 0
    var endAnimationViewAppUtilsGetTextAppearance: Int = 0
    var footerViewAppUtilsGetDayNightFooterTitle: Int = 0
    var progressIndicatorTrackColorAppUtilsGetDayNightLightGrey: Int = 0
    var progressIndicatorIndicatorColorAppUtilsGetProgress: Int = 0
    var iconViewVISIBLEGONE: Int = 0
    var subtitleViewAppUtilsGetDayNightFooterTitle: Int = 0
    var rootLayoutBackgroundResAppUtilsGetCardBackground: Drawable? = null
    if (themeDirty != 0L) {
      val viewModelIsAdShow: LiveData<*>?
      if (viewModel != null) {
        viewModelIsAdShow = viewModel.themeMode
      } else {
        viewModelIsAdShow = null
      }
      // Watches themeMode under local id 0, which onFieldChange turns into bit 0x1. A null view
      // model drops the registration.
      updateLiveDataRegistration(0, viewModelIsAdShow)

      var viewModelIsAdShowValue: ThemeMode? = null
      if (viewModelIsAdShow != null) {
        viewModelIsAdShowValue = viewModelIsAdShow.getValue() as ThemeMode?
      }

      // The dark theme picks the alternate colors and drawables
      val viewModelIsAdShowGetValue = viewModelIsAdShowValue == ThemeMode.DARK
      if (themeDirty != 0L) {
        dirtyFlags = dirtyFlags or if (viewModelIsAdShowGetValue) 22369600L else 11184800L
      }

      // A null view model, a null LiveData or a null value all count as not DARK, so the light
      // resources are chosen.
      titleViewAppUtilsGetDayNightSectionTitle = getColorFromResource(titleView,
          if (viewModelIsAdShowGetValue) 2131099761 else 2131099762)
      endAnimationViewAppUtilsGetTextAppearance = getColorFromResource(endAnimation,
          if (viewModelIsAdShowGetValue) 2131099741 else 2131099744)
      footerViewAppUtilsGetDayNightFooterTitle = if (viewModelIsAdShowGetValue) {
        getColorFromResource(footerView, 2131099755)
      } else {
        getColorFromResource(footerView, 2131099707)
      }
      progressIndicatorTrackColorAppUtilsGetDayNightLightGrey = if (viewModelIsAdShowGetValue) {
        getColorFromResource(progressIndicator, 2131101340)
      } else {
        getColorFromResource(progressIndicator, 2131101341)
      }
      progressIndicatorIndicatorColorAppUtilsGetProgress = getColorFromResource(progressIndicator,
          if (viewModelIsAdShowGetValue) 2131099848 else 2131099849)
      // The icon is shown only in the dark theme
      iconViewVISIBLEGONE = if (viewModelIsAdShowGetValue) {
        View.VISIBLE
      } else {
        View.GONE
      }
      startAnimationBackgroundResAppUtilsGetDayNightLabelBackgroundLight = if (viewModelIsAdShowGetValue) {
        AppCompatResources.getDrawable(startAnimation.getContext(), 2131231094)
      } else {
        AppCompatResources.getDrawable(startAnimation.getContext(), 2131231097)
      }
      labelViewAndroidColorBlack = if (viewModelIsAdShowGetValue) {
        getColorFromResource(labelView, 2131099751)
      } else {
        getColorFromResource(labelView, 2131099707)
      }
      subtitleViewAppUtilsGetDayNightFooterTitle = if (viewModelIsAdShowGetValue) {
        getColorFromResource(subtitleView, 2131099755)
      } else {
        getColorFromResource(subtitleView, 2131099707)
      }
      // The card background is resolved through the root layout's own context.
      rootLayoutBackgroundResAppUtilsGetCardBackground = AppCompatResources.getDrawable(rootLayout.getContext(), if (viewModelIsAdShowGetValue) 2131231077 else 2131231090)
    }
    // Mask 0x14 covers a new state or full invalidation.
    val stateDirty = dirtyFlags and 0x14L
    // Same mask as themeDirty, so every local applied here was computed earlier in this pass.
    if ((dirtyFlags and 0x13L) != 0L) {
      labelView.setTextColor(labelViewAndroidColorBlack)
      iconView.setVisibility(iconViewVISIBLEGONE)
      ViewBindingAdapter.setBackground(startAnimation, startAnimationBackgroundResAppUtilsGetDayNightLabelBackgroundLight)
      // The end animation is colored through a color-filter helper instead of a text color, using
      // the value resolved against endAnimation.
      app.tint.AppUtils.setLottieColorFilter(endAnimation, endAnimationViewAppUtilsGetTextAppearance)
      ViewBindingAdapter.setBackground(rootLayout, rootLayoutBackgroundResAppUtilsGetCardBackground)
      footerView.setTextColor(footerViewAppUtilsGetDayNightFooterTitle)
      progressIndicator.setTrackColor(progressIndicatorTrackColorAppUtilsGetDayNightLightGrey)
      progressIndicator.setIndicatorColor(progressIndicatorIndicatorColorAppUtilsGetProgress)
      subtitleView.setTextColor(subtitleViewAppUtilsGetDayNightFooterTitle)
      titleView.setTextColor(titleViewAppUtilsGetDayNightSectionTitle)
    }
    // On full invalidation this runs even if setState was never called, so the helper can receive
    // a null state.
    if (stateDirty != 0L) {
      AppUtils.setSectionTitle(labelView, state)
    }
  }

  /**
   * Reports pending work while any dirty bit is set; there are no child bindings to check.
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
   * 0x10 falls within both the theme mask and the state mask, so one call refreshes everything.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L
    }
    requestRebind()
  }

  /**
   * Only local id 0, the themeMode registration, is handled; any other id returns false.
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
   * Only field id 0 sets bit 0x1, which triggers the theme group on the next pass.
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
   * Ids 3 and 5 go to their setters. Id 6 still returns true, and a value of the wrong type throws
   * ClassCastException at the cast. Any other id returns false.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    when (variableId) {
      3 -> {
        setViewModel(variable as MainViewModel?)
      }
      5 -> {
        setState(variable as ScanSection?)
      }
      6 -> {
        // Accepted but not bound by this layout
        variable as ProgressViewModel?
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }

  public companion object {
    /**
     * Maps the separator, which has an id but no binding tag, to slot 9, the last of the 10 slots;
     * no field in this class holds it.
     */
    @JvmField
    public val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      sViewsWithIds.put(R.id.item_separator, 9)
    }
  }
}
