/*
 * Fills a section header's title, subtitle and animation from a ScanSection. setDetailState sets
 * bit 0x1 and invalidateAll sets 0x2. When either bit is set, executeBindings reads the section's
 * ordinal to pick two string resources and hands the section to an animation helper. Nothing is
 * observed, so field changes never mark the binding dirty.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import scan.ScanSection
import app.util2.AppUtils
import com.airbnb.lottie.LottieAnimationView

public class SectionTitleBinding public constructor(
  root: View,
  subtitle: TextView,
  title: TextView,
  layout: ConstraintLayout,
  bindingComponent: DataBindingComponent?,
  iconView: LottieAnimationView
) : LottieProgressBinding(root, subtitle, title, layout, bindingComponent, iconView) {
  /**
   * Bits: 0x1 detail state set, 0x2 full invalidation. The private constructor sets all bits
   * before invalidateAll replaces them with 0x2.
   */
  @JvmField
  public var mDirtyFlags: Long = 0

  /**
   * Four tagged slots: 0 the root layout, 1 the animation, 2 the subtitle and 3 the title text.
   */
  public constructor(root: View, bindingComponent: DataBindingComponent?) : this(root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null), bindingComponent)

  /**
   * Clears each view's binding tag and tags the root, then calls invalidateAll so that the first
   * pass fills the views.
   */
  private constructor(root: View, bindings: Array<Any?>, bindingComponent: DataBindingComponent?) : this(
      root, bindings[3] as TextView, bindings[2] as TextView, bindings[0] as ConstraintLayout,
      bindingComponent, bindings[1] as LottieAnimationView) {
    mDirtyFlags = -1L
    title.setTag(null)
    subtitle.setTag(null)
    container.setTag(null)
    animation.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * Marks bit 0x1 and notifies property id 4, the same id setVariable accepts.
   */
  public override fun setDetailState(detailState: ScanSection?) {
    this.mDetailState = detailState
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(4)
    super.requestRebind()
  }

  /**
   * Takes and clears the bits under the lock, so a change made during the pass schedules another
   * one.
   */
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val dataState = this.mDetailState
    if ((dirtyFlags and 0x3L) != 0L) {
      // Either bit needs a section to be set; if none is set, the non-null assertion throws
      // NullPointerException.
      val section = dataState!!
      // String resources picked by the section's ordinal
      val titleRes = when (section.ordinal) {
        1 -> 2132018731
        2 -> 2132017555
        3 -> 2132017238
        4 -> 2132017251
        5 -> 2132017343
        6 -> 2132017695
        7 -> 2132017369
        8 -> 2132019107
        9 -> 2132018622
        10 -> 2132017584
        else -> 0
      }
      // Ordinals 1 to 10 each map to a title resource, and any other ordinal maps to 0.
      title.setText(titleRes)
      AppUtils.setSectionAnimation(animation, section)
      // Subtitles cover ordinals 1 to 9; ordinal 10 and every other value fall to the shared
      // default. Example: ordinal 10 gets its own title but the default subtitle.
      val subtitleRes = when (section.ordinal) {
        1 -> 2132018730
        2 -> 2132017554
        3 -> 2132017237
        4 -> 2132017250
        5 -> 2132017342
        6 -> 2132017692
        7 -> 2132017366
        8 -> 2132019103
        9 -> 2132018619
        else -> 2132018574
      }
      subtitle.setText(subtitleRes)
    }
  }

  /**
   * Reports pending work while either bit is set.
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
   * 0x2 falls within mask 0x3, so the next pass rewrites both texts and the animation.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  /**
   * No LiveData or observable is registered, so there is never a change to report.
   */
  public override fun onFieldChange(
    localFieldId: Int,
    observable: Any?,
    fieldId: Int
  ): Boolean {
    return false
  }

  /**
   * Only id 4 is accepted, via setDetailState; other ids return false.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    when (variableId) {
      4 -> {
        setDetailState(variable as ScanSection?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }
}
