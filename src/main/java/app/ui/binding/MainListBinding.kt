/*
 * Binds the main list screen's views to a MainViewModel and a MonitoringViewModel, and passes the
 * view model on to an included toolbar binding. Setters and LiveData callbacks only set bits in
 * mDirtyFlags under a lock and request a rebind. Later, executeBindings takes and clears those
 * bits and uses masks to decide which groups of views to refresh. The view model's themeMode
 * LiveData drives every color and drawable, picking one resource set for ThemeMode.DARK and
 * another otherwise. The item state's results list only controls the button's visibility. The
 * toolbar is invalidated, given the lifecycle owner and executed together with this binding.
 */
package app.ui.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.R
import app.theme.ThemeMode
import app.util2.AppUtils
import app.viewmodel2.MainViewModel
import app.dashboard.MonitoringViewModel

/**
 * The superclass receives its views by slot from the mapped bindings array. Each index must match
 * the slot layout built by mapBindings, such as the included toolbar in slot 9 and the
 * RecyclerView in slot 12.
 */
public class MainListBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<out Any?>
) : ItemListBinding(bindingComponent, root, bindings[12] as RecyclerView, bindings[4] as ImageButton,
    bindings[3] as TextView, bindings[1] as LinearLayout, bindings[8] as ProgressBar,
    bindings[5] as LinearLayout, bindings[7] as TextView, bindings[9] as ToolbarBinding) {
  /**
   * Pending-change bits: 0x1 results LiveData, 0x2 toolbar, 0x4 themeMode LiveData, 0x8 view model
   * set, 0x10 item state set, 0x20 full invalidation. It starts with every bit set until
   * invalidateAll in init replaces it with 0x20. Every access in this class is inside
   * synchronized(this).
   */
  @JvmField
  public var mDirtyFlags: Long = -1

  /**
   * Views the superclass does not hold are taken in init from slots 0, 2 and 6.
   */
  @JvmField
  public val rootLayout: ConstraintLayout

  @JvmField
  public val disabledText: TextView

  @JvmField
  public val successText: TextView

  /**
   * Maps the inflated view tree into 13 slots, using the companion's include table and id table,
   * then hands the array to the private constructor.
   */
  public constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, sViewsWithIds))

  /**
   * Clears the tags that mapBindings used to find each view, registers the toolbar as a child
   * binding and tags the root with this binding. invalidateAll runs last so that the first pass
   * refreshes every group.
   */
  init {
    button.setTag(null)
    title.setTag(null)
    rootLayout = bindings[0] as ConstraintLayout
    rootLayout.setTag(null)
    disabledText = bindings[2] as TextView
    disabledText.setTag(null)
    successText = bindings[6] as TextView
    successText.setTag(null)
    container.setTag(null)
    progress.setTag(null)
    footer.setTag(null)
    setContainedBinding(toolbar)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * Marks bit 0x8 and notifies property id 3, the same id that setVariable dispatches on. The
   * views change only on the next executeBindings.
   */
  public override fun setViewModel(viewModel: MainViewModel?) {
    this.mViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(3)
    super.requestRebind()
  }

  /**
   * Marks bit 0x10 and notifies property id 6. Like setViewModel, it defers all view work to
   * executeBindings.
   */
  public override fun setItemState(itemState: MonitoringViewModel?) {
    this.mItemState = itemState
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x10L
    }
    notifyPropertyChanged(6)
    super.requestRebind()
  }

  /**
   * Takes and clears the dirty bits in one locked step. A change that arrives during the pass then
   * sets fresh bits for a later pass instead of being lost.
   */
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel = this.mViewModel
    val itemState = this.mItemState
    // Mask 0x2c covers themeMode changes, a new view model and full invalidation. Example: a
    // results update alone gives flags 0x1, and 0x1 and 0x2c is 0, so no colors are recomputed.
    val themeDirty = dirtyFlags and 0x2cL
    var firstTitleTextBackground: Drawable? = null
    var progressAppUtilsGetProgressBarColor: Int = 0
    var disabledTextAppUtilsGetDayNightFooterTitle: Int = 0
    var footerTextColor: Int = 0
    var secondTitleTextBackground: Drawable? = null
    var titleViewAppUtilsGetDayNightFooterTitle: Int = 0
    var successTextSuccessLeftSuccessText: Drawable? = null
    var successTextAppUtilsGetDayNightFooterTitle: Int = 0
    var disabledTextDisabledLeftDisabledText: Drawable? = null
    var containerAppUtilsGetCardItemBg: Drawable? = null
    if (themeDirty != 0L) {
      val viewModelIsAdShow: LiveData<*>?
      if (viewModel != null) {
        viewModelIsAdShow = viewModel.themeMode
      } else {
        viewModelIsAdShow = null
      }
      // Watches themeMode under local id 2, which onFieldChange routes to bit 0x4. Passing null
      // for a missing view model drops any earlier registration for that id.
      updateLiveDataRegistration(2, viewModelIsAdShow)

      // The dark theme picks the alternate colors and drawables
      val viewModelIsAdShowValueInt0 =
          (if (viewModelIsAdShow != null) viewModelIsAdShow.getValue() as ThemeMode? else null) == ThemeMode.DARK
      if (themeDirty != 0L) {
        dirtyFlags = dirtyFlags or if (viewModelIsAdShowValueInt0) 44739200L else 22369600L
      }

      // A null view model, a null LiveData or a null value all fail the DARK test, so the light
      // set is used. Each resource is resolved through the context of the view it will be applied
      // to.
      val context: Context = container.getContext()
      firstTitleTextBackground = if (viewModelIsAdShowValueInt0) {
        AppCompatResources.getDrawable(context, 2131231038)
      } else {
        AppCompatResources.getDrawable(context, 2131230999)
      }
      // This color becomes a tint list further down, which is applied only on API 21 and above.
      progressAppUtilsGetProgressBarColor = getColorFromResource(progress,
          if (viewModelIsAdShowValueInt0) 2131099742 else 2131101359)
      disabledTextAppUtilsGetDayNightFooterTitle = if (viewModelIsAdShowValueInt0) {
        getColorFromResource(disabledText, 2131099755)
      } else {
        getColorFromResource(disabledText, 2131099707)
      }
      footerTextColor = if (viewModelIsAdShowValueInt0) {
        getColorFromResource(summary, 2131099755)
      } else {
        getColorFromResource(summary, 2131099707)
      }
      secondTitleTextBackground = if (viewModelIsAdShowValueInt0) {
        AppCompatResources.getDrawable(footer.getContext(), 2131231038)
      } else {
        AppCompatResources.getDrawable(footer.getContext(), 2131230999)
      }
      titleViewAppUtilsGetDayNightFooterTitle = if (viewModelIsAdShowValueInt0) {
        getColorFromResource(title, 2131099755)
      } else {
        getColorFromResource(title, 2131099707)
      }
      // The success and disabled drawables become left compound drawables of their text views,
      // next to the text colors.
      successTextSuccessLeftSuccessText = AppCompatResources.getDrawable(successText.getContext(), if (viewModelIsAdShowValueInt0) 2131231194 else 2131231195)
      successTextAppUtilsGetDayNightFooterTitle = if (viewModelIsAdShowValueInt0) {
        getColorFromResource(successText, 2131099755)
      } else {
        getColorFromResource(successText, 2131099707)
      }
      disabledTextDisabledLeftDisabledText = AppCompatResources.getDrawable(disabledText.getContext(), if (viewModelIsAdShowValueInt0) 2131231188 else 2131231189)
      containerAppUtilsGetCardItemBg = AppCompatResources.getDrawable(rootLayout.getContext(), if (viewModelIsAdShowValueInt0) 2131231077 else 2131231090)
    }
    // Mask 0x31 covers a results change, a new item state and full invalidation.
    val resultsDirty = dirtyFlags and 0x31L
    var itemStateResultsGetValueSizeInt0: Boolean
    if (resultsDirty != 0L) {
      val itemStateResults: LiveData<*>?
      if (itemState != null) {
        itemStateResults = itemState.results
      } else {
        itemStateResults = null
      }
      itemStateResultsGetValueSizeInt0 = false
      // Watches results under local id 0, which onFieldChange routes to bit 0x1.
      updateLiveDataRegistration(0, itemStateResults)

      val itemStateResultsGetValue: List<*>?
      if (itemStateResults != null) {
        itemStateResultsGetValue = itemStateResults.getValue() as List<*>?
      } else {
        itemStateResultsGetValue = null
      }

      // True only for a non-null list with at least one element; a null item state, a null
      // LiveData, a null value or an empty list all leave it false. Example: a list of 3 gives 3 >
      // 0, so true.
      if ((if (itemStateResultsGetValue != null) itemStateResultsGetValue.size else 0) > 0) {
        itemStateResultsGetValueSizeInt0 = true
      }
    } else {
      itemStateResultsGetValueSizeInt0 = false
    }
    if (resultsDirty != 0L) {
      // Runs only when the results group is dirty, so a theme-only pass leaves the button as it
      // was.
      AppUtils.setVisible(button, itemStateResultsGetValueSizeInt0)
    }
    // Uses the same mask as themeDirty, so the locals read here were always filled in this pass.
    if ((dirtyFlags and 0x2cL) != 0L) {
      title.setTextColor(titleViewAppUtilsGetDayNightFooterTitle)
      ViewBindingAdapter.setBackground(rootLayout, containerAppUtilsGetCardItemBg)
      disabledText.setTextColor(disabledTextAppUtilsGetDayNightFooterTitle)
      disabledText.setCompoundDrawablesWithIntrinsicBounds(disabledTextDisabledLeftDisabledText,
          null, null, null)
      successText.setTextColor(successTextAppUtilsGetDayNightFooterTitle)
      successText.setCompoundDrawablesWithIntrinsicBounds(successTextSuccessLeftSuccessText,
          null, null, null)
      ViewBindingAdapter.setBackground(container, firstTitleTextBackground)
      ViewBindingAdapter.setBackground(footer, secondTitleTextBackground)
      summary.setTextColor(footerTextColor)
      // setIndeterminateTintList exists from API 21, so older devices keep the bar's default tint.
      if (getBuildSdkInt() >= 21) {
        progress.setIndeterminateTintList(Converters.convertColorToColorStateList(progressAppUtilsGetProgressBarColor))
      }
    }
    // Mask 0x28 hands the view model to the toolbar when it is set or on full invalidation, but
    // not on a themeMode change alone.
    if ((dirtyFlags and 0x28L) != 0L) {
      toolbar.setViewModel(viewModel)
    }
    // Runs the toolbar's pending bindings on every pass. Bit 0x2 is in none of the masks above, so
    // this call is how a toolbar change takes effect.
    executeBindingsOn(toolbar)
  }

  /**
   * Reports pending work if this binding has any dirty bit or the toolbar has pending bindings.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true
    }
    return false
  }

  /**
   * Replaces all bits with 0x20, which every mask in executeBindings includes, and also
   * invalidates the toolbar.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L
    }
    toolbar.invalidateAll()
    requestRebind()
  }

  /**
   * Forwards the owner so that the toolbar's LiveData is observed under the same lifecycle as this
   * binding.
   */
  public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    toolbar.setLifecycleOwner(lifecycleOwner)
  }

  /**
   * Routes a change from registration id 0, 1 or 2 to its handler. Returning true makes the
   * binding schedule a rebind; any other id returns false.
   */
  public override fun onFieldChange(
    localFieldId: Int,
    observable: Any?,
    fieldId: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeItemStateResults(observable as MutableLiveData<*>?, fieldId)
      }
      1 -> {
        return onChangeToolbar(observable as ToolbarBinding?, fieldId)
      }
      2 -> {
        return onChangeViewModelIsAdShow(observable as MutableLiveData<*>?, fieldId)
      }
    }
    return false
  }

  /**
   * Only field id 0 sets bit 0x1; any other field id is ignored and returns false.
   */
  private fun onChangeItemStateResults(ItemStateResults: MutableLiveData<*>?,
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
   * Only field id 0 sets bit 0x2; any other field id returns false.
   */
  private fun onChangeToolbar(Toolbar: ToolbarBinding?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
      }
    }
    return false
  }

  /**
   * Only field id 0 sets bit 0x4, which makes the theme group recompute.
   */
  private fun onChangeViewModelIsAdShow(ViewModelIsAdShow: MutableLiveData<*>?,
      fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
      }
    }
    return false
  }

  /**
   * Id 3 goes to setViewModel and id 6 to setItemState; any other id returns false. A value of the
   * wrong type throws ClassCastException at the cast.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    when (variableId) {
      3 -> {
        setViewModel(variable as MainViewModel?)
      }
      6 -> {
        setItemState(variable as MonitoringViewModel?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }

  public companion object {
    /**
     * Sized to the 13 slots passed to mapBindings.
     */
    private val includedLayouts: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(13)

    @JvmField
    public val sViewsWithIds: SparseIntArray

    init {
      // The root at index 0 includes view_toolbar in slot 9. That slot must match the
      // ToolbarBinding cast in the superclass call.
      includedLayouts.setIncludes(0,
        arrayOf("view_toolbar"),
        intArrayOf(9),
        intArrayOf(2131558802))
      // Views that have ids but no binding tag are mapped by id into slots 10 to 12. Slot 12 is
      // the list that the superclass call casts to RecyclerView.
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(R.id.progress, 10)
      sViewsWithIds.put(R.id.header, 11)
      sViewsWithIds.put(R.id.list, 12)
    }
  }
}
