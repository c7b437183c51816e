/*
 * Binds a settings screen whose colours, backgrounds, icons, switch tracks and header font all
 * follow a light or dark theme read from the view model's themeMode LiveData. Two rows are
 * included copies of one layout, each with its own AbstractIconBinding. This binding passes the
 * view model down to them and runs their bindings at the end of its own pass. It also forwards
 * invalidateAll, hasPendingBindings and the lifecycle owner to them. The bits are 0x1 and 0x4 for
 * changes reported by the two rows, 0x2 for a themeMode change, 0x8 for a new view model and 0x10
 * for a full invalidate. Theme work runs on 0x1a, and handing the model to the rows runs on 0x18.
 */
package app.ui.binding

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tint.AppUtils
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

/**
 * Slots 12 and 13 hold the two included row bindings and the other arguments are views. Slot 0,
 * the root ConstraintLayout, is taken in init instead.
 */
class PermissionDetailsBinding private constructor(_bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>)

    : SettingsScreenBinding(
        _bindingComponent,
        root,
        bindings[10] as TextView?,
        bindings[5] as TextView?,
        bindings[8] as ImageView?,
        bindings[7] as ImageView?,
        bindings[9] as LinearLayout?,
        bindings[13] as AbstractIconBinding?,
        bindings[14] as ImageView?,
        bindings[3] as TextView?,
        bindings[15] as ImageView?,
        bindings[18] as ImageView?,
        bindings[17] as ImageView?,
        bindings[4] as LinearLayout?,
        bindings[12] as AbstractIconBinding?,
        bindings[1] as TextView?,
        bindings[11] as Switch?,
        bindings[6] as Switch?,
        bindings[2] as TextView?
    ) {

    /**
     * Starts with every bit set, but init replaces that with 0x10 through invalidateAll before any
     * pass runs.
     */
    var mDirtyFlags: Long = -1L
    val rootLayout: ConstraintLayout

    /**
     * Nineteen slots, filled by mapBindings from binding tags, the include table and
     * sViewsWithIds.
     */
    constructor(root: View, `_bindingComponent`: DataBindingComponent?) : this(`_bindingComponent`, root,
        ViewDataBinding.mapBindings(`_bindingComponent`, root, 19, includes, sViewsWithIds)
    )

    /**
     * Clears the tags used to find the bound views. setContainedBinding makes each row route its
     * own rebind requests through this binding.
     */
    init {
        bindings[16] as Guideline?
        firstRowLabel.setTag(null)
        secondRowLabel.setTag(null)
        leadingIcon.setTag(null)
        trailingIcon.setTag(null)
        firstRow.setTag(null)
        setContainedBinding(firstRowBinding)
        headerView.setTag(null)
        // The root layout is not a superclass argument, so it is held here for the background
        // colour set in executeBindings.
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        secondRow.setTag(null)
        setContainedBinding(secondRowBinding)
        subtitleView.setTag(null)
        firstSwitch.setTag(null)
        secondSwitch.setTag(null)
        footerView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        /**
         * Include table sized to the same 19 slots.
         */
        private val includes = ViewDataBinding.IncludedLayouts(19)
        val sViewsWithIds = SparseIntArray()

        init {
            // Under the root view (slot 0), two includes of view_permission_details fill slots 12
            // and 13 with their own bindings; both entries use the same layout id.
            includes.setIncludes(0,
                    arrayOf("view_permission_details", "view_permission_details"),
                    intArrayOf(12, 13),
                    intArrayOf(2131558801, 2131558801))

            // Views found by their ids rather than by binding tags, each with its slot.
            sViewsWithIds.put(R.id.headerView, 14)
            sViewsWithIds.put(R.id.view2, 15)
            sViewsWithIds.put(R.id.guideline3, 16)
            sViewsWithIds.put(R.id.third_row, 17)
            sViewsWithIds.put(R.id.fourth_row, 18)
        }
    }

    // region setters
    override fun setThemeModel(themeModel: MainViewModel?) {
        // Marks 0x8 so that the next pass runs both the theme block and the hand-off to both rows;
        // the model is reported as variable id 3.
        this.mThemeModel = themeModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    // endregion
    // overridden abstract methods.
    public override fun executeBindings() {
        // Snapshot and clear under the same lock that every setter and field callback writes
        // under.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val themeModel = this.mThemeModel
        // 0x1a covers a themeMode change, a new model and a full invalidate; row-only changes
        // (0x1, 0x4) skip all resource lookups.
        val themeDirty = dirtyFlags and 0x1aL
        val firstSwitchTrack: Drawable?
        val secondSubLabelSwitchThumbDrawable: Drawable?
        val footerViewTextColor: Int
        val backDrawableTint: Int
        val firstRecyclerBg: Drawable?
        val headerViewTextColor: Int
        val thirdRowBg: Drawable?
        val backTextColor: Int
        val endIconDrawable: Drawable?
        val rootBackgroundColor: Int
        val endIconContainerDrawable: Drawable?
        val descriptionTextColor: Int
        val secondSubLabelSwitchTextColor: Int
        val isDark: Boolean
        if (themeDirty != 0L) {
            val themeMode: LiveData<ThemeMode>? = themeModel?.themeMode
            // Observer slot 1 matches the id that onFieldChange sends to
            // onChangeViewModelThemeMode.
            updateLiveDataRegistration(1, themeMode)
            isDark = themeMode?.value == ThemeMode.DARK
            if (themeDirty != 0L) {
                // These masks leave the low five bits alone but steer the header font below. The
                // light mask contains 0x20000000 and the dark mask 0x40000000, and neither mask
                // contains the other's bit.
                dirtyFlags = dirtyFlags or if (isDark) 5726623040L else 2863311520L
            }
            // Both switches get the same track drawable for the theme, each loaded through its own
            // view's context.
            firstSwitchTrack = if (isDark) AppCompatResources.getDrawable(firstSwitch.context, 2131231837)
                else AppCompatResources.getDrawable(firstSwitch.context, 2131231838)
            secondSubLabelSwitchThumbDrawable = if (isDark) AppCompatResources.getDrawable(secondSwitch.context, 2131231837)
                else AppCompatResources.getDrawable(secondSwitch.context, 2131231838)
            footerViewTextColor = if (isDark) ViewDataBinding.getColorFromResource(footerView, 2131101362)
                else ViewDataBinding.getColorFromResource(footerView, 2131099707)
            // The first row label's drawable tint and its text colour use different colour
            // resources, so they can differ.
            backDrawableTint = if (isDark) ViewDataBinding.getColorFromResource(firstRowLabel, 2131099742)
                else ViewDataBinding.getColorFromResource(firstRowLabel, 2131101361)
            firstRecyclerBg = AppCompatResources.getDrawable(firstRow.context, if (isDark) 2131231063 else 2131231062)
            headerViewTextColor = if (isDark) ViewDataBinding.getColorFromResource(headerView, 2131099755)
                else ViewDataBinding.getColorFromResource(headerView, 2131099830)
            thirdRowBg = AppCompatResources.getDrawable(secondRow.context, if (isDark) 2131231066 else 2131231065)
            backTextColor = if (isDark) ViewDataBinding.getColorFromResource(firstRowLabel, 2131101362)
                else ViewDataBinding.getColorFromResource(firstRowLabel, 2131099707)
            // The leading and trailing icons load the same drawable pair.
            endIconDrawable = if (isDark) AppCompatResources.getDrawable(leadingIcon.context, 2131231057)
                else AppCompatResources.getDrawable(leadingIcon.context, 2131231058)
            rootBackgroundColor = if (isDark) ViewDataBinding.getColorFromResource(rootLayout, 2131099731)
                else ViewDataBinding.getColorFromResource(rootLayout, 2131101362)
            endIconContainerDrawable = if (isDark) AppCompatResources.getDrawable(trailingIcon.context, 2131231057)
                else AppCompatResources.getDrawable(trailingIcon.context, 2131231058)
            descriptionTextColor = if (isDark) ViewDataBinding.getColorFromResource(secondRowLabel, 2131101362)
                else ViewDataBinding.getColorFromResource(secondRowLabel, 2131099707)
            secondSubLabelSwitchTextColor = if (isDark) ViewDataBinding.getColorFromResource(subtitleView, 2131101362)
                else ViewDataBinding.getColorFromResource(subtitleView, 2131099707)
        } else {
            // Defaults for passes without a theme bit; the apply block tests the same bits, so
            // none of these reach a view.
            firstSwitchTrack = null
            secondSubLabelSwitchThumbDrawable = null
            firstRecyclerBg = null
            thirdRowBg = null
            endIconDrawable = null
            endIconContainerDrawable = null
            footerViewTextColor = 0
            backTextColor = 0
            secondSubLabelSwitchTextColor = 0
            descriptionTextColor = 0
            backDrawableTint = 0
            headerViewTextColor = 0
            rootBackgroundColor = 0
            isDark = false
        }

        val themeDirtyAfterFlags = dirtyFlags and 0x1aL
        // Header font depends on the theme branch flagged above
        val textFontRes = if (themeDirtyAfterFlags != 0L) {
            // Worked case: a light pass has 0x20000000 from the light mask, so the font is
            // 2131296260; a dark pass finds 0x40000000 and uses 2131296259. When the theme block
            // did not run, the value is 0 and is not applied.
            if (!isDark) {
                if ((dirtyFlags and 0x20000000L) != 0L) 2131296260 else 0
            } else {
                if ((dirtyFlags and 0x40000000L) != 0L) 2131296259 else 0
            }
        } else 0

        // All theme results are written together, and only when a theme bit was set.
        if (themeDirtyAfterFlags != 0L) {
            firstRowLabel.setTextColor(backTextColor)
            // A single tint colour is wrapped in a ColorStateList because that is what the tint
            // setter takes.
            firstRowLabel.setCompoundDrawableTintList(ColorStateList.valueOf(backDrawableTint))
            secondRowLabel.setTextColor(descriptionTextColor)
            ImageViewBindingAdapter.setImageDrawable(leadingIcon, endIconDrawable)
            ImageViewBindingAdapter.setImageDrawable(trailingIcon, endIconContainerDrawable)
            ViewBindingAdapter.setBackground(firstRow, firstRecyclerBg)
            AppUtils.setFontResource(headerView, textFontRes)
            headerView.setTextColor(headerViewTextColor)
            // The root colour is an Int, so Converters turns it into a ColorDrawable before
            // setBackground.
            ViewBindingAdapter.setBackground(rootLayout, Converters.convertColorToDrawable(rootBackgroundColor))
            ViewBindingAdapter.setBackground(secondRow, thirdRowBg)
            subtitleView.setTextColor(secondSubLabelSwitchTextColor)
            footerView.setTextColor(footerViewTextColor)
            // Switch track drawables are set only when the build SDK reports 16 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                firstSwitch.setTrackDrawable(firstSwitchTrack)
                secondSwitch.setTrackDrawable(secondSubLabelSwitchThumbDrawable)
            }
        }
        // Runs on 0x8 or 0x10. This hands themeModel to secondSubTwoOptions before its bindings
        // execute below, so it restyles in the same pass. firstSubTwoOptions gets it the same
        // way.
        if ((dirtyFlags and 0x18L) != 0L) {
            secondRowBinding.setViewModel(themeModel)
            firstRowBinding.setViewModel(themeModel)
        }
        // Runs on every pass, including passes started only by a row change, so each row applies
        // its own pending work after receiving the view model; a row with nothing pending does
        // nothing here.
        ViewDataBinding.executeBindingsOn(secondRowBinding)
        ViewDataBinding.executeBindingsOn(firstRowBinding)
    }

    /**
     * The screen counts as pending while this binding or either row still has work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (secondRowBinding.hasPendingBindings()) {
            return true
        }
        if (firstRowBinding.hasPendingBindings()) {
            return true
        }
        return false
    }
    override fun invalidateAll() {
        synchronized(this) {
            // 0x10 falls in both the theme mask 0x1a and the hand-off mask 0x18, and the rows are
            // invalidated too, so one rebind refreshes the whole tree.
            mDirtyFlags = 0x10L
        }
        secondRowBinding.invalidateAll()
        firstRowBinding.invalidateAll()
        requestRebind()
    }
    /**
     * Local ids are 0 for the first row binding, 1 for the themeMode LiveData and 2 for the second
     * row binding.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when(localFieldId) {
        0 -> onChangeFirstRow(`object` as AbstractIconBinding?, fieldId)
        1 -> onChangeViewModelThemeMode(`object` as MutableLiveData<*>?, fieldId)
        2 -> onChangeSecondRow(`object` as AbstractIconBinding?, fieldId)
        else -> false
    }

    /**
     * A change in the second row sets 0x4, which no mask in executeBindings tests, so the pass it
     * triggers only runs the rows' own bindings.
     */
    private fun onChangeSecondRow(row: AbstractIconBinding?, fieldId: Int): Boolean = when(fieldId) {
        0 -> {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            true
        }
        else -> false
    }
    /**
     * Same as the second row, but with bit 0x1.
     */
    private fun onChangeFirstRow(row: AbstractIconBinding?, fieldId: Int): Boolean {
        return when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
    }
    /**
     * Only variable id 3, the theme model, is accepted here; every other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when(variableId) {
        3 -> {
            setThemeModel(value as MainViewModel?)
            true
        }
        else -> false
    }
    /**
     * The rows get the same lifecycle owner, so their LiveData observers start and stop with this
     * screen.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        secondRowBinding.setLifecycleOwner(lifecycleOwner)
        firstRowBinding.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * fieldId 0, a LiveData value change, is recorded as bit 0x2, which lies inside the theme
     * mask.
     */
    private fun onChangeViewModelThemeMode(themeMode: MutableLiveData<*>?, fieldId: Int): Boolean {
        return when(fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                true
            }
            else -> false
        }
    }
}
