/*
 * Binds a list item layout to the themeMode LiveData of MainViewModel, restyling it for dark or
 * light. The layout has a header, subtitle, footer, caption, image, action button and three
 * containers. setViewModel sets flag bit 2, a LiveData value change sets bit 1, and invalidateAll
 * sets bit 4. executeBindings takes and clears these bits under the lock, observes the LiveData in
 * slot 0, computes backgrounds, colours, the header size and the header font, and writes them when
 * a bit in mask 7 is set. A null view model or value gives the light style.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeMode
import app.tint.AppUtils
import app.viewmodel2.MainViewModel

/**
 * Private, so the slot array always comes from mapBindings; the parent receives seven of the
 * eleven mapped views.
 */
class ThemeSwitchItemBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : RecyclerListBinding(
    component,
    view,
    os[6] as LinearLayout,
    os[8] as AppCompatButton,
    os[4] as TextView,
    os[1] as ImageView,
    os[10] as RecyclerView,
    os[3] as TextView,
    os[2] as TextView
) {

    /**
     * Maps eleven slots, with slots 9 and 10 found by id through sViewsWithIds, and passes them to
     * the private constructor.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds)
    )

    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val container2: ConstraintLayout

    @JvmField
    val contentLayout: LinearLayout

    @JvmField
    val captionText: TextView

    init {
        // the guideline is only type-checked, it is not kept
        os[9] as Guideline

        // Clears the layout tags mapBindings used to find views. The guideline and the list in
        // slots 9 and 10 are found by id and are not cleared.
        this.container.setTag(null)
        this.actionButton.setTag(null)
        this.footer.setTag(null)
        this.image.setTag(null)

        this.container2 = os[0] as ConstraintLayout
        this.container2.setTag(null)

        this.contentLayout = os[5] as LinearLayout
        this.contentLayout.setTag(null)

        this.captionText = os[7] as TextView
        this.captionText.setTag(null)

        this.subtitle.setTag(null)

        this.header.setTag(null)

        setRootTag(view)

        // Runs after every field is assigned, so the rebind it requests can reach all views.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces rather than ORs. Pending bits 1 and 2 are lost, but 4 passes mask 7, so every view
     * is still restyled.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Only slot 0, the themeMode LiveData, is observed. A true result schedules a rebind.
     */
    override fun onFieldChange(index: Int, value: Any?, fieldId: Int): Boolean {
        when (index) {
            0 -> {
                return onChangeViewModelThemeMode(
                    value as MutableLiveData<ThemeMode>?,
                    fieldId
                )
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Sets bit 2 and notifies property id 3. Observation of the new model's LiveData starts in the
     * next executeBindings.
     */
    override fun setViewModel(viewModel: MainViewModel?) {

        this.mViewModel = viewModel

        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 2
        }
        this.notifyPropertyChanged(3)

        super.requestRebind()

    }

    override fun setVariable(
        variableId: Int,
        value: Any?
    ): Boolean {

        // Matches only when variableId equals 3. Other ids return false, and their value is
        // ignored.
        when (3) {
            variableId -> {
                this.setViewModel(value as MainViewModel?)
                return true
            }
            else -> {
                return false
            }
        }

    }

    private fun onChangeViewModelThemeMode(
        value: MutableLiveData<ThemeMode>?,
        fieldId: Int
    ): Boolean {

        // A value change of the observed LiveData arrives as fieldId 0 and sets bit 1.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 1
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun executeBindings() {
        // The flags are read and reset under the lock. Updates made during this pass leave new
        // bits, so they are handled by a later pass.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var isDark = false
        var fontResource = 0
        var contentLayoutBackground: Drawable? = null
        var containerBackground: Drawable? = null
        var footerTextColor = 0
        var captionTextColor = 0
        var submitActionTextSize = 0.0f
        var actionButtonIconBackground: Drawable? = null
        var imageFirstVisibility = 0
        var subtitleTextColor = 0
        var container2Background: Drawable? = null

        // Example: invalidateAll leaves flags at 4, and 4 and 7 gives 4, so every value is
        // recomputed; flags of 0 skip the pass.
        if ((dirtyFlags and 7L) != 0L) {
            val themeMode = viewModel?.themeMode
            this.updateLiveDataRegistration(0, themeMode)

            // A null view model, LiveData or value all fail this check and yield the light style.
            isDark = themeMode?.value == ThemeMode.DARK

            // marks which of the dark or light branches are in use
            dirtyFlags = dirtyFlags or if (isDark) 5592400L else 2796200L

            contentLayoutBackground = if (isDark)
                AppCompatResources.getDrawable(this.contentLayout.context, 2131231084)
            else
                AppCompatResources.getDrawable(this.contentLayout.context, 2131231849)

            containerBackground = if (isDark)
                AppCompatResources.getDrawable(this.container.context, 2131231849)
            else
                AppCompatResources.getDrawable(this.container.context, 2131231127)

            footerTextColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.footer, 2131099752)
            else
                ViewDataBinding.getColorFromResource(this.footer, 2131101362)

            captionTextColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.captionText, 2131101362)
            else
                ViewDataBinding.getColorFromResource(this.captionText, 2131099707)

            // Header size in sp, applied below with unit 2 (TypedValue.COMPLEX_UNIT_SP): 32 in
            // dark and 27 in light.
            submitActionTextSize = if (isDark) 32.0f else 27.0f

            actionButtonIconBackground = if (isDark)
                AppCompatResources.getDrawable(this.actionButton.context, 2131231014)
            else
                AppCompatResources.getDrawable(this.actionButton.context, 2131231034)

            // 0 is View.VISIBLE and 8 is View.GONE, so in light mode the image is removed from the
            // layout.
            imageFirstVisibility = if (isDark) 0 else 8

            subtitleTextColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.subtitle, 2131099750)
            else
                ViewDataBinding.getColorFromResource(this.subtitle, 2131101362)

            container2Background = if (isDark)
                AppCompatResources.getDrawable(this.container2.context, 2131231077)
            else
                AppCompatResources.getDrawable(this.container2.context, 2131231088)
        }

        // Each font id depends on its own branch bit, 0x100000 for dark and 0x80000 for light. No
        // method here sets these bits, so they can only come from the OR on the branch-marking
        // line; without them the id is 0.
        val darkFont = if ((dirtyFlags and 0x100000L) != 0L) 2131296256 else 0
        val lightFont = if ((dirtyFlags and 0x80000L) != 0L) 2131296260 else 0

        // Picks the font that matches isDark. When the mask fails, fontResource stays 0, but the
        // write block below is skipped as well.
        if ((dirtyFlags and 7L) != 0L) {
            fontResource = if (isDark) darkFont else lightFont
        }

        if ((dirtyFlags and 7L) != 0L) {
            ViewBindingAdapter.setBackground(this.container, containerBackground)
            ViewBindingAdapter.setBackground(this.actionButton, actionButtonIconBackground)

            this.footer.setTextColor(footerTextColor)
            this.image.setVisibility(imageFirstVisibility)
            ViewBindingAdapter.setBackground(this.container2, container2Background)
            ViewBindingAdapter.setBackground(this.contentLayout, contentLayoutBackground)
            this.captionText.setTextColor(captionTextColor)
            this.subtitle.setTextColor(subtitleTextColor)

            // Size and font are applied together to the header. A fontResource of 0 is passed to
            // AppUtils.setFontResource as it is.
            this.header.setTextSize(2, submitActionTextSize)
            AppUtils.setFontResource(this.header, fontResource)
        }

    }

    companion object {
        /**
         * Maps two view ids to slots 9 and 10, the guideline and the list, which the layout finds
         * by id.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131363363, 9)
            sViewsWithIds.put(2131363158, 10)
        }
    }
}
