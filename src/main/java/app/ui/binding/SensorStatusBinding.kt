/*
 * Binds a sensor status layout to a MainViewModel, colouring its backgrounds, texts and two
 * circular progress bars by whether the theme mode LiveData is dark. The primary constructor takes
 * an 18-slot array from mapBindings, passes most slots to the SensorControlBinding superclass and
 * keeps the root layout and one status TextView for itself. Setters and the LiveData callback only
 * OR bits into mDirtyFlags under the lock and request a rebind. executeBindings takes and clears
 * those bits, computes every themed value in one block and applies them in a second block under
 * the same mask.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.alnero.sensorcontrol.utils.DrawingView
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import app.sensors.SensorsViewModel
import com.zenbeno.app.BR
import com.zenbeno.app.R

class SensorStatusBinding private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : SensorControlBinding(
    bindingComponent, view,
    bindings[1] as LinearLayout?,
    bindings[17] as AppCompatButton?,
    bindings[16] as AppCompatButton?,
    bindings[6] as AppCompatButton?,
    bindings[10] as ConstraintLayout?,
    bindings[2] as CircularProgressBar?,
    bindings[7] as CircularProgressBar?, bindings[3] as TextView?,
    bindings[12] as ConstraintLayout?,
    bindings[8] as DrawingView?,
    bindings[4] as TextView?

) {


    /**
     * Pending work bits: 0x1 theme mode LiveData changed, 0x2 view model replaced, 0x8 full
     * invalidate. Starts at -1 until init's invalidateAll sets it to 0x8.
     */
    private var mDirtyFlags: Long = -1

    private val mRootLayout: ConstraintLayout
    /**
     * Slot 5, a view separate from the superclass's statusText, which is coloured on its own.
     */
    private val mStatusText: TextView

    /**
     * ViewModel
     */
    override fun setViewModel(viewModel: MainViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            // 0x2 lies inside the 0xb mask, so the next pass re-registers the observer on the new
            // view model's LiveData.
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and zeroing the flags in one locked step lets a change that arrives during this
        // pass schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.mViewModel


        var primaryViewBackground: Drawable? = null
        var cancelButtonViewBackground: Drawable? = null
        var rootViewBackground: Drawable? = null

        var dynamicColorForegroundDynamic = 0
        var dynamicColorForegroundDynamic1 = 0
        var dynamicColorForegroundDynamic2 = 0

        var dynamicCircularBackgroundColorPrimaryDynamic = 0
        var dynamicCircularBackgroundColorSecondaryDynamic = 0
        var dynamicCircularColorForegroundDynamic = 0
        var dynamicCircularColorForegroundSecondaryDynamic = 0

        // Mask 0xb covers bits 0x1, 0x2 and 0x8. For example, flags 0x8 after invalidateAll give
        // 0x8 and 0xb = 0x8, so every themed value is recomputed.
        if (dirtyFlags and 0xbL != 0L) {
            val themeModeLiveData = viewModel?.themeMode
            // Local field 0 follows the current view model's LiveData. A null view model yields a
            // null value, so the non-dark branch is taken.
            updateLiveDataRegistration(0, themeModeLiveData)
            val dynamicIsDarkMode1 = themeModeLiveData?.value === ThemeMode.DARK
            if (dirtyFlags and 0xbL != 0L) {
                // These markers are ORed into the local copy only; mDirtyFlags does not change.
                dirtyFlags = if (dynamicIsDarkMode1) {
                    dirtyFlags or 0xaaaaa0L
                } else {
                    dirtyFlags or 0x555550L
                }
            }
            // Each value below is a two-way choice by the same dark flag, and each colour is
            // resolved through the view it will be applied to.
            dynamicColorForegroundDynamic2 = if (dynamicIsDarkMode1) getColorFromResource(labelText, 2131101362) else getColorFromResource(labelText, 2131099707)
            primaryViewBackground = AppCompatResources.getDrawable(contentLayout.context, if (dynamicIsDarkMode1) 2131231120 else 2131231121)

            dynamicCircularBackgroundColorPrimaryDynamic = if (dynamicIsDarkMode1) getColorFromResource(primaryProgress, 2131099733) else getColorFromResource(primaryProgress, 2131101364)

            dynamicCircularBackgroundColorSecondaryDynamic = if (dynamicIsDarkMode1) getColorFromResource(secondaryProgress, 2131099733) else getColorFromResource(secondaryProgress, 2131101364)

            dynamicColorForegroundDynamic = if (dynamicIsDarkMode1) getColorFromResource(statusText, 2131101362) else getColorFromResource(statusText, 2131099707)

            dynamicCircularColorForegroundDynamic = if (dynamicIsDarkMode1) getColorFromResource(primaryProgress, 2131099743) else getColorFromResource(primaryProgress, 2131101362)

            cancelButtonViewBackground = AppCompatResources.getDrawable(cancelButton.context, if (dynamicIsDarkMode1) 2131231030 else 2131231028)

            dynamicColorForegroundDynamic1 = if (dynamicIsDarkMode1) getColorFromResource(mStatusText, 2131101362) else getColorFromResource(mStatusText, 2131099707)

            dynamicCircularColorForegroundSecondaryDynamic = if (dynamicIsDarkMode1) getColorFromResource(secondaryProgress, 2131099743) else getColorFromResource(secondaryProgress, 2131101362)

            rootViewBackground = AppCompatResources.getDrawable(mRootLayout.context, if (dynamicIsDarkMode1) 2131231077 else 2131231090)
        }
        // Uses the same mask as the computing block, so the null and zero defaults never reach the
        // views.
        if (dirtyFlags and 0xbL != 0L) {
            ViewBindingAdapter.setBackground(contentLayout, primaryViewBackground)
            ViewBindingAdapter.setBackground(cancelButton, cancelButtonViewBackground)
            ViewBindingAdapter.setBackground(mRootLayout, rootViewBackground)
            mStatusText.setTextColor(dynamicColorForegroundDynamic1)
            // The background ring and the progress arc of each bar get separate colours.
            primaryProgress.backgroundProgressBarColor = dynamicCircularBackgroundColorPrimaryDynamic
            primaryProgress.progressBarColor = dynamicCircularColorForegroundDynamic
            secondaryProgress.backgroundProgressBarColor = dynamicCircularBackgroundColorSecondaryDynamic
            secondaryProgress.progressBarColor = dynamicCircularColorForegroundSecondaryDynamic
            statusText.setTextColor(dynamicColorForegroundDynamic)
            labelText.setTextColor(dynamicColorForegroundDynamic2)
        }
    }

    /**
     * Only this binding's own flags count here, because it holds no contained bindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the flags with 0x8, which lies inside the 0xb mask, so the next pass reapplies
     * every themed value.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Only local field 0, the theme LiveData, is handled; any other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCALFIELD_0 -> return onChangeViewModelThemeMode(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelThemeMode(viewModelThemeMode: MutableLiveData<*>?, fieldId: Int): Boolean {
        // Only a whole-object change (BR._all) sets 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // Id 6 is accepted after a cast to SensorsViewModel but changes no field or flag. A
            // non-null value of another type throws ClassCastException.
            3 -> setViewModel(variable as MainViewModel?)
            6 -> variable as SensorsViewModel?
            else -> variableSet = false
        }
        return variableSet
    }

    companion object {
        private const val LOCALFIELD_0 = 0

        /**
         * The layout has no includes, so null is passed to mapBindings.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Holds the ids for slots 8 to 17 of the 18-slot array.
         */
        private val KViewsWithIds = SparseIntArray()

        init {
            KViewsWithIds.put(R.id.mobile_quick_controls, 8)
            KViewsWithIds.put(R.id.arrow_bottom, 9)
            KViewsWithIds.put(R.id.reset_button, 10)
            KViewsWithIds.put(R.id.reset_button2, 11)
            KViewsWithIds.put(R.id.sensor_info2, 12)
            KViewsWithIds.put(R.id.primary_progress2, 13)
            KViewsWithIds.put(R.id.state_layout, 14)
            KViewsWithIds.put(R.id.extension2, 15)
            KViewsWithIds.put(R.id.reset_button4, 16)
            KViewsWithIds.put(R.id.primary_progress4, 17)
        }
    }


    init {
        contentLayout.setTag(null)
        cancelButton.setTag(null)
        mRootLayout = bindings[0] as ConstraintLayout
        mRootLayout.setTag(null)
        mStatusText = bindings[5] as TextView
        mStatusText.setTag(null)
        primaryProgress.setTag(null)
        secondaryProgress.setTag(null)
        statusText.setTag(null)
        labelText.setTag(null)
        setRootTag(view)
        // Called last, so the first pass sees every view field assigned and runs with flag 0x8.
        invalidateAll()
    }

    /**
     * Maps the inflated view into 18 slots, then delegates to the primary constructor.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        view, bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, view, 18, sIncludes, KViewsWithIds)
    )

}
