/*
 * Binds a progress card whose background, flex direction, text colours and progress indicator
 * colours follow the light or dark theme. Its detail text shows the app name from the AppData
 * state. Setters and the themeMode observer OR bits into mDirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears the bits and applies only the groups whose bits are
 * set. The bits are 0x1 for a themeMode change, 0x2 for new AppData, 0x4 for a new view model and
 * 0x8 for a full invalidate. Theme work runs on 0xd and the app name on 0xa, so the 0x8 set by
 * invalidateAll refreshes both.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.storage.AppData
import com.zenbeno.app.R
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Slot 3, the FlexboxLayout, is not passed to the superclass; init keeps it in flexLayout.
 */
class ProgressCardBinding private constructor(_bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>)
    : ProgressItemBinding(
        _bindingComponent,
        root,
        bindings[8] as ImageView?,
        bindings[0] as ConstraintLayout?,
        bindings[5] as TextView?,
        bindings[2] as LinearProgressIndicator?,
        bindings[4] as TextView?,
        bindings[6] as TextView?,
        bindings[1] as TextView?
    ) {

    /**
     * Starts with every bit set; init narrows it to 0x8 through invalidateAll.
     */
    var mDirtyFlags: Long = -1L
    val flexLayout: FlexboxLayout

    /**
     * Nine slots, filled from binding tags and sViewsWithIds.
     */
    constructor(root: View, `_bindingComponent`: DataBindingComponent?) : this(`_bindingComponent`, root,
        ViewDataBinding.mapBindings(`_bindingComponent`, root, 9, null, sViewsWithIds)
    )

    init {
        bindings[7] as CardView?
        rootLayout.setTag(null)
        // Held for the flex direction change in executeBindings.
        flexLayout = bindings[3] as FlexboxLayout
        flexLayout.setTag(null)
        subtitleText.setTag(null)
        progressBar.setTag(null)
        titleText.setTag(null)
        valueText.setTag(null)
        detailText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    companion object {

        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 7 is found by a raw id and slot 8 by icon_item; neither carries a binding tag.
            sViewsWithIds.put(2131362508, 7)
            sViewsWithIds.put(R.id.icon_item, 8)
        }
    }

    // region setters
    override fun setUiState(`uiState`: AppData?) {
        // Bit 0x2 is inside the app-name test 0xa but not the theme test 0xd, so a new state only
        // rewrites the detail text. The state is reported as variable id 1.
        this.mUiState = uiState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }
    /**
     * Bit 0x4 makes the next pass re-register the themeMode LiveData from the new model and
     * recolour the card; the model is reported as variable id 3.
     */
    override fun setViewModel(`viewModel`: MainViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }
    // endregion
    // overridden abstract methods.
    public override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val uiState = this.mUiState
        val themeModel = this.mViewModel
        // Stays null when no theme bit is set; it is only applied under those same bits.
        var COLOR_BACKGROUND: Drawable? = null
        // The name is read only when uiState is non-null and 0x2 or 0x8 is set. Otherwise it is
        // null, and when those bits are set the later 0xa test writes that null to detailText.
        val appName_TEXT: String? = if ((dirtyFlags and 0xaL) != 0L && uiState != null) uiState.appName else null
        val themeDirty = dirtyFlags and 0xdL
        val isDark: Boolean
        val titleTextColor: Int
        val detailTextColor: Int
        val subtitleTextColor: Int
        val indicatorColor: Int
        val trackColor: Int
        val valueTextColor: Int
        if (themeDirty != 0L) {
            val themeMode: LiveData<ThemeMode>? = themeModel?.themeMode
            // Observer slot 0, matching the only id onFieldChange handles.
            updateLiveDataRegistration(0, themeMode)
            // A null model, LiveData or value counts as light.
            isDark = themeMode?.value == ThemeMode.DARK
            if (themeDirty != 0L) {
                dirtyFlags = dirtyFlags or if (isDark) 174752L else 87376L
            }
            titleTextColor = if (isDark) ViewDataBinding.getColorFromResource(titleText, 2131099751)
                else ViewDataBinding.getColorFromResource(titleText, 2131099707)
            detailTextColor = if (isDark) ViewDataBinding.getColorFromResource(detailText, 2131099755)
                else ViewDataBinding.getColorFromResource(detailText, 2131099707)
            subtitleTextColor = if (isDark) ViewDataBinding.getColorFromResource(subtitleText, 2131099751)
                else ViewDataBinding.getColorFromResource(subtitleText, 2131099707)
            // progressBar only supplies the context for these colour lookups.
            indicatorColor = if (isDark) ViewDataBinding.getColorFromResource(progressBar, 2131099741)
                else ViewDataBinding.getColorFromResource(progressBar, 2131099849)
            // The background drawable is loaded through AppCompatResources using the root's
            // context.
            COLOR_BACKGROUND = AppCompatResources.getDrawable(rootLayout.context, if (isDark) 2131231040 else 2131230999)
            trackColor = if (isDark) ViewDataBinding.getColorFromResource(progressBar, 2131101340)
                else ViewDataBinding.getColorFromResource(progressBar, 2131099705)
            valueTextColor = if (isDark) ViewDataBinding.getColorFromResource(valueText, 2131099751)
                else ViewDataBinding.getColorFromResource(valueText, 2131099707)
        } else {
            // Placeholders for passes without a theme bit; the apply block is gated by the same
            // bits.
            detailTextColor = 0
            subtitleTextColor = 0
            isDark = false
            indicatorColor = 0
            valueTextColor = 0
            trackColor = 0
            titleTextColor = 0
        }

        if ((dirtyFlags and 0xdL) != 0L) {
            ViewBindingAdapter.setBackground(rootLayout, COLOR_BACKGROUND)
            // Column in the light theme, row in the dark theme
            flexLayout.flexDirection = if (!isDark) 2 else 0
            subtitleText.setTextColor(subtitleTextColor)
            // Track and indicator colours are set separately on the LinearProgressIndicator.
            progressBar.setTrackColor(trackColor)
            progressBar.setIndicatorColor(indicatorColor)
            titleText.setTextColor(titleTextColor)
            valueText.setTextColor(valueTextColor)
            detailText.setTextColor(detailTextColor)
        }

        if ((dirtyFlags and 0xaL) != 0L) {
            // detailText gets its colour from the theme block and its text here; the two are gated
            // by different bits, so either can change without the other.
            TextViewBindingAdapter.setText(detailText, appName_TEXT)
        }
    }
    /**
     * True while any setter or theme change is still unapplied.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) {
        mDirtyFlags != 0L
    }
    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 lies in both masks, so a single invalidate restyles the card and rewrites the
            // app name.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when(localFieldId) {
        0 -> onChangeViewModelThemeMode(`object` as MutableLiveData<*>?, fieldId)
        else -> false
    }
    /**
     * Ids 1 and 3 match the ids the setters report; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when(variableId) {
        1 -> {
            setUiState(value as AppData?)
            true
        }
        3 -> {
            setViewModel(value as MainViewModel?)
            true
        }
        else -> false
    }
    /**
     * fieldId 0, a LiveData value change, becomes bit 0x1 inside the 0xd theme mask.
     */
    private fun onChangeViewModelThemeMode(themeMode: MutableLiveData<*>?, fieldId: Int): Boolean {
        return when(fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
    }
}
