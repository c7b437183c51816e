/*
 * Binds the app details screen to a MainViewModel, switching colors, drawables and backgrounds
 * between dark and light resources according to the view model's themeMode LiveData. The
 * constructor maps the inflated hierarchy into a 21-slot array, and the class takes its views from
 * fixed slots and adopts three included ThemedBinding instances as children. Setters and change
 * callbacks only OR bits into mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits, recomputes only the groups they cover, and then runs the children's
 * bindings. Lifecycle owner, invalidation and pending-state checks are passed on to the three
 * children.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import com.google.android.material.chip.ChipGroup
import eightbitlab.com.blurview.BlurView
import com.zenbeno.app.R

/**
 * Each superclass argument is taken from a fixed slot of the mapped array, and slots 11, 12 and 13
 * hold the included ThemedBinding children; a slot with no matching view stays null, so the casts
 * are nullable.
 */
class AppDetailsBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : AppDetailsBinding(
    component,
    view,
    bindings[18] as ImageView?,
    bindings[16] as ImageView?,
    bindings[15] as FrameLayout?,
    bindings[4] as TextView?,
    bindings[5] as FrameLayout?,
    bindings[2] as TextView?,
    bindings[6] as FrameLayout?,
    bindings[19] as FrameLayout?,
    bindings[14] as TextView?,
    bindings[3] as ConstraintLayout?,
    bindings[12] as ThemedBinding?,
    bindings[20] as ChipGroup?,
    bindings[10] as TextView?,
    bindings[0] as ScrollView?,
    bindings[1] as ImageView?,
    bindings[13] as ThemedBinding?,
    bindings[11] as ThemedBinding?
) {

    /**
     * mapBindings walks the view tree once and fills 21 slots, using sIncludes for the included
     * layouts and sViewsWithIds for views found by resource id.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 21, sIncludes, sViewsWithIds)
    )

    companion object {
        // Sized to the same 21 slots as mapBindings; setIncludes places three copies of
        // view_app_details, included under the view in slot 8, into slots 11, 12 and 13.
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(21)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(
                8, arrayOf(
                    "view_app_details",
                    "view_app_details",
                    "view_app_details"
                ), intArrayOf(11, 12, 13), intArrayOf(
                    R.layout.view_app_details,
                    R.layout.view_app_details,
                    R.layout.view_app_details
                )
            )
            // Maps resource ids to slots 14 through 20 so that mapBindings can find those views by
            // id.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.appMeta, 14)
            sViewsWithIds.put(R.id.dashboard_app_details_card_tracker, 15)
            sViewsWithIds.put(R.id.dashboard_app_details_card_tracker_location, 16)
            sViewsWithIds.put(R.id.dashboard_app_details_card_tracker_period, 17)
            sViewsWithIds.put(R.id.dashboard_app_details_card_url_location, 18)
            sViewsWithIds.put(R.id.dashboard_app_details_card_url_time, 19)
            sViewsWithIds.put(R.id.dashboard_app_details_tracker_chip_group, 20)
        }
    }

    // 0x1..0x4: included bindings, 0x8: theme LiveData, 0x10: view model, 0x20: invalidate all
    var mDirtyFlags: Long = -1L
    /**
     * Kept as properties because executeBindings reads their contexts and sets their colors, icons
     * and backgrounds on every theme pass.
     */
    val infoText: TextView
    val infoLayout: LinearLayout

    /**
     * Clearing each tag removes the binding marker that mapBindings matched on. The three included
     * bindings are then registered as children and the root is tagged, and invalidateAll queues
     * the first full bind.
     */
    init {
        bindings[17] as BlurView?
        scrapeText.setTag(null)
        urlRow.setTag(null)
        trackerText.setTag(null)
        unknownSourcesRow.setTag(null)
        sourceRow.setTag(null)
        infoText = bindings[7] as TextView
        infoText.setTag(null)
        (bindings[8] as LinearLayout).setTag(null)
        infoLayout = bindings[9] as LinearLayout
        infoLayout.setTag(null)
        setContainedBinding(exportToggle)
        subtitleText.setTag(null)
        containerLayout.setTag(null)
        titleIcon.setTag(null)
        setContainedBinding(uninstallToggle)
        setContainedBinding(settingsToggle)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Stores the view model and sets bit 0x10. On the next pass this recomputes the theme
     * resources and hands the model to the three children.
     */
    override fun setViewModel(viewModel: MainViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        // 3 is the same id that setVariable accepts for the view model, so observers of that
        // property are told it changed.
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Each set of dirty bits is seen by one pass only: the bits are copied and zeroed under the
     * lock, so a change that arrives during the pass sets fresh bits and schedules another pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: MainViewModel? = this.viewModel
        // 0x38 covers a theme change, a view model change and a full invalidation. For example, a
        // lone theme change (0x8) enters this block but not the 0x30 block, so the children keep
        // their view model.
        val themeDirty = dirtyFlags and 0x38L
        var infoTextColor = 0
        var subtitleTextColor = 0
        var trackerTextColor = 0
        var scrapeTextColor = 0
        var titleIconVisibility = 0
        var infoTextIcon: Drawable? = null
        var infoLayoutBackground: Drawable? = null
        var trackerTextBackground: Drawable? = null
        var urlRowBackground: Drawable? = null
        var unknownSourcesRowBackground: Drawable? = null
        var containerBackground: Drawable? = null
        var trackerTextIcon: Drawable? = null
        var sourceRowBackground: Drawable? = null
        if (themeDirty != 0L) {
            val themeMode: LiveData<ThemeMode>? = viewModel?.themeMode
            // Registers local field 3 as an observer of this LiveData, so later value changes
            // reach onFieldChange with id 3. A null view model passes null and clears the
            // registration.
            updateLiveDataRegistration(3, themeMode)
            // A null view model, a null LiveData value or any mode other than DARK all select the
            // light resources below.
            val isDarkTheme = themeMode?.value == ThemeMode.DARK
            if (themeDirty != 0L) {
                dirtyFlags = dirtyFlags or if (isDarkTheme) 2863311488L else 1431655744L
            }
            infoTextColor = if (isDarkTheme) ViewDataBinding.getColorFromResource(infoText, 2131099751)
            else ViewDataBinding.getColorFromResource(infoText, 2131099707)
            infoTextIcon = AppCompatResources.getDrawable(infoText.context, if (isDarkTheme) 2131231184 else 2131231185)
            infoLayoutBackground = if (isDarkTheme) AppCompatResources.getDrawable(infoLayout.context, 2131231040)
            else AppCompatResources.getDrawable(infoLayout.context, 2131230999)
            trackerTextBackground = AppCompatResources.getDrawable(trackerText.context, if (isDarkTheme) 2131231012 else 2131231013)
            urlRowBackground = AppCompatResources.getDrawable(urlRow.context, if (isDarkTheme) 2131231010 else 2131231011)
            unknownSourcesRowBackground = AppCompatResources.getDrawable(unknownSourcesRow.context, if (isDarkTheme) 2131231007 else 2131231008)
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so in dark mode the title icon keeps its
            // space but is hidden.
            titleIconVisibility = if (isDarkTheme) 4 else 0
            containerBackground = if (isDarkTheme) AppCompatResources.getDrawable(containerLayout.context, 2131231077)
            else AppCompatResources.getDrawable(containerLayout.context, 2131231090)
            trackerTextIcon = AppCompatResources.getDrawable(trackerText.context, if (isDarkTheme) 2131231210 else 2131231211)
            // Uses the same pair of drawables as infoLayoutBackground, so both areas switch
            // together.
            sourceRowBackground = AppCompatResources.getDrawable(sourceRow.context, if (isDarkTheme) 2131231040 else 2131230999)
            subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleText, if (isDarkTheme) 2131099755 else 2131099707)
            trackerTextColor = ViewDataBinding.getColorFromResource(trackerText, if (isDarkTheme) 2131099755 else 2131099707)
            scrapeTextColor = ViewDataBinding.getColorFromResource(scrapeText, if (isDarkTheme) 2131099755 else 2131099707)
        }
        // Uses the same mask as the computation above, so the zero and null defaults are never
        // applied to views when the theme block was skipped.
        if ((dirtyFlags and 0x38L) != 0L) {
            scrapeText.setTextColor(scrapeTextColor)
            ViewBindingAdapter.setBackground(urlRow, urlRowBackground)
            ViewBindingAdapter.setBackground(trackerText, trackerTextBackground)
            trackerText.setCompoundDrawablesWithIntrinsicBounds(trackerTextIcon, null, null, null)
            trackerText.setTextColor(trackerTextColor)
            ViewBindingAdapter.setBackground(unknownSourcesRow, unknownSourcesRowBackground)
            ViewBindingAdapter.setBackground(sourceRow, sourceRowBackground)
            infoText.setTextColor(infoTextColor)
            infoText.setCompoundDrawablesWithIntrinsicBounds(infoTextIcon, null, null, null)
            ViewBindingAdapter.setBackground(infoLayout, infoLayoutBackground)
            subtitleText.setTextColor(subtitleTextColor)
            ViewBindingAdapter.setBackground(containerLayout, containerBackground)
            titleIcon.visibility = titleIconVisibility
        }
        // Only a new view model or a full invalidation pushes the model down; a theme change alone
        // leaves the children as they are.
        if ((dirtyFlags and 0x30L) != 0L) {
            exportToggle.setViewModel(viewModel)
            uninstallToggle.setViewModel(viewModel)
            settingsToggle.setViewModel(viewModel)
        }
        // Runs the children's own pending bindings after this binding's, whether or not any bit
        // was set here. Each child decides from its own flags what to redo.
        ViewDataBinding.executeBindingsOn(settingsToggle)
        ViewDataBinding.executeBindingsOn(exportToggle)
        ViewDataBinding.executeBindingsOn(uninstallToggle)
    }

    /**
     * Checks this binding's flags under the lock first, then asks each child in turn. Returns true
     * if any part still has work for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (settingsToggle.hasPendingBindings()) {
            return true
        }
        if (exportToggle.hasPendingBindings()) {
            return true
        }
        if (uninstallToggle.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any bits already set are replaced by the single
            // full-invalidation bit. That bit still falls inside both the 0x38 and 0x30 masks.
            mDirtyFlags = 0x20L
        }
        // The children are invalidated before the rebind request, so the pass that runs their
        // executeBindings finds them dirty too.
        settingsToggle.invalidateAll()
        exportToggle.invalidateAll()
        uninstallToggle.invalidateAll()
        requestRebind()
    }

    /**
     * Local ids 0 to 2 set bits 0x1, 0x2 and 0x4 for the three included bindings, and id 3 sets
     * 0x8 for the theme LiveData. Only fieldId 0 counts; any other fieldId or unknown local id
     * returns false and leaves the flags unchanged.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as ThemedBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                `object` as ThemedBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                `object` as ThemedBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                // This is the theme LiveData registered in executeBindings; setting 0x8 is enough
                // to redo the theme block on the next pass.
                `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Passes the owner on to the children so that they, like this binding, can observe LiveData
     * through it.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        settingsToggle.setLifecycleOwner(lifecycleOwner)
        exportToggle.setLifecycleOwner(lifecycleOwner)
        uninstallToggle.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only variable id 3, the view model, is accepted, and a value of another type fails the cast.
     * Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (3 == variableId) {
            setViewModel(variable as MainViewModel?)
            return true
        }
        return false
    }
}
