/*
 * Binds a theme detail screen to the themeMode LiveData of MainViewModel, choosing dark or light
 * backgrounds, text colours, tints, a Lottie animation and that animation's width across nineteen
 * mapped views. setViewModel sets flag bit 2, a LiveData value change sets bit 1, and
 * invalidateAll sets bit 8. executeBindings reads and clears these bits under the lock, observes
 * the LiveData in slot 0, computes every value in one pass and writes them only when a bit in mask
 * 11 is set. A second variable, a ClickHandler, is accepted by setVariable but never stored. The
 * fields declared here hold the mapped views that the parent binding does not keep.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import dashboard.ClickHandler
import app.theme.ThemeMode
import app.tint.AppUtils
import app.viewmodel2.MainViewModel

/**
 * Private, so the slot array always comes from mapBindings in the public constructor. The parent
 * takes seven of the nineteen slots, and the init block picks up the others it keeps.
 */
class ThemeDetailBinding private constructor(
    view: View,
    component: DataBindingComponent?,
    os: Array<Any?>
) : LottieListBinding(
    component,
    view,
    os[13] as Guideline,
    os[11] as FrameLayout,
    os[4] as LinearLayout,
    os[14] as ConstraintLayout,
    os[3] as LottieAnimationView,
    os[18] as RecyclerView,
    os[8] as FrameLayout
) {

    /**
     * Maps nineteen slots, finding tagged views by tag and six others by id through sViewsWithIds,
     * then hands the array to the private constructor.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        view,
        component,
        ViewDataBinding.mapBindings(component, view, 19, null, sViewsWithIds)
    )

    /**
     * Starts with all bits set and is overwritten with 8 by invalidateAll at the end of init. The
     * bits used are 1 (LiveData value), 2 (view model) and 8 (invalidateAll); together they form
     * mask 11.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val constraintContainer: ConstraintLayout

    @JvmField
    val itemTextTitle: TextView

    @JvmField
    val divider: View
    @JvmField
    val selectedFrame: ImageView

    @JvmField
    val secondImage: ImageView

    @JvmField
    val itemTextView: TextView
    @JvmField
    val valueTxt: View
    @JvmField
    val selected: TextView

    init {
        // these views are only type-checked, they are not kept
        os[17] as ImageView
        os[15] as TextView
        os[16] as TextView

        // Clears the layout tags that mapBindings used to locate views. The views in slots 13 to
        // 18 are found by id, so none of them is cleared.
        this.frameContainer.setTag(null)
        this.linearContainer.setTag(null)
        this.animationView.setTag(null)
        (os[0] as CoordinatorLayout).setTag(null)

        this.constraintContainer = os[1] as ConstraintLayout
        this.constraintContainer.setTag(null)

        this.itemTextTitle = os[10] as TextView
        this.itemTextTitle.setTag(null)

        this.divider = os[12] as View
        this.divider.setTag(null)


        this.selectedFrame = os[2] as ImageView
        this.selectedFrame.setTag(null)

        this.secondImage = os[5] as ImageView
        this.secondImage.setTag(null)

        this.itemTextView = os[6] as TextView
        this.itemTextView.setTag(null)

        this.valueTxt = os[7] as View
        this.valueTxt.setTag(null)

        this.selected = os[9] as TextView
        this.selected.setTag(null)


        this.rootLayout.setTag(null)

        setRootTag(view)

        // Called last, after every field above is assigned, so any rebind it triggers finds all
        // views in place.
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
     * Overwrites the flags with 8. That bit is in mask 11, so the next pass restyles every view
     * even though any pending bits 1 and 2 are dropped.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Index 0 is the LiveData slot registered in executeBindings. A true result from the handler
     * below makes the framework schedule a rebind.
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
     * Stores the model, sets bit 2 and notifies property id 3 before asking for a rebind. The
     * LiveData is observed only once executeBindings runs.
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

        // Each when takes a constant as its subject and variableId as its branch, so it matches
        // only when variableId equals that constant: 3 sets the view model, 6 is accepted, and
        // anything else returns false.
        when (3) {
            variableId -> {
                this.setViewModel(value as MainViewModel?)
                return true
            }
        }

        when (6) {
            // A non-null value that is not a ClickHandler throws ClassCastException at the cast
            // below. Null or a real handler returns true.
            variableId -> {
                // the handler is accepted but not bound in this layout
                value as ClickHandler?
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelThemeMode(
        value: MutableLiveData<ThemeMode>?,
        fieldId: Int
    ): Boolean {

        // fieldId 0 is a change of the LiveData's value. It sets bit 1 so the next pass rereads
        // themeMode.value.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 1
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        // Snapshot-and-clear under the lock: changes that land during binding set new bits and get
        // their own pass.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        // Declared outside the block because the animation choice below also uses it. It stays
        // false when no bit in mask 11 is set.
        var isDark = false
        var linearContainerBackground: Drawable? = null
        var lottieWidthPercent = 0.0f
        var valueTxtBackground: Drawable? = null
        var selectedFrameVisibility = 0
        var selectedTextColor = 0
        var frameContainerBackground: Drawable? = null
        var itemTextTitleBackground: Drawable? = null
        var rootLayoutBackground: Drawable? = null
        var dividerBackground: Drawable? = null
        var lottieColor = 0
        var itemTextTitleColor = 0
        var secondImageTint = 0
        var itemTextViewColor = 0
        var constraintContainerBackground: Drawable? = null

        // Example: a lone LiveData change leaves dirtyFlags at 1, and 1 and 11 gives 1, so
        // everything is recomputed. Bit 4 alone would give 4 and 11 equal to 0, which skips all
        // work.
        if ((dirtyFlags and 11L) != 0L) {
            val themeMode = viewModel?.themeMode
            this.updateLiveDataRegistration(0, themeMode)

            // A null view model, LiveData or value is unequal to DARK, so each of these cases gets
            // the light resources.
            isDark = themeMode?.value == ThemeMode.DARK

            // marks which of the dark or light branches are in use
            dirtyFlags = dirtyFlags or if (isDark) 11453246112L else 5726623056L

            itemTextViewColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.itemTextView, 2131101362)
            else
                ViewDataBinding.getColorFromResource(this.itemTextView, 2131099707)

            selectedTextColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.selected, 2131099755)
            else
                ViewDataBinding.getColorFromResource(this.selected, 2131099707)

            // getDrawable may return null; ViewBindingAdapter.setBackground then applies it as no
            // background.
            linearContainerBackground = AppCompatResources.getDrawable(
                this.linearContainer.context,
                if (isDark) 2131231037 else 2131231049
            )

            itemTextTitleColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.itemTextTitle, 2131099757)
            else
                ViewDataBinding.getColorFromResource(this.itemTextTitle, 2131099707)

            valueTxtBackground = if (isDark)
                AppCompatResources.getDrawable(this.valueTxt.context, 2131231849)
            else
                AppCompatResources.getDrawable(this.valueTxt.context, 2131231029)

            dividerBackground = if (isDark)
                AppCompatResources.getDrawable(this.divider.context, 2131231847)
            else
                AppCompatResources.getDrawable(this.divider.context, 2131231848)

            rootLayoutBackground = AppCompatResources.getDrawable(
                this.rootLayout.context,
                if (isDark) 2131231101 else 2131231102
            )

            itemTextTitleBackground = AppCompatResources.getDrawable(
                this.itemTextTitle.context,
                if (isDark) 2131231849 else 2131231119
            )

            secondImageTint = if (isDark)
                ViewDataBinding.getColorFromResource(this.secondImage, 2131101362)
            else
                ViewDataBinding.getColorFromResource(this.secondImage, 2131099707)

            frameContainerBackground = if (isDark)
                AppCompatResources.getDrawable(this.frameContainer.context, 2131231069)
            else
                AppCompatResources.getDrawable(this.frameContainer.context, 2131231070)

            // 0 is View.VISIBLE and 8 is View.GONE, so in light mode the selected frame takes no
            // space at all.
            selectedFrameVisibility = if (isDark) 0 else 8

            constraintContainerBackground = if (isDark)
                AppCompatResources.getDrawable(this.constraintContainer.context, 2131231077)
            else
                AppCompatResources.getDrawable(this.constraintContainer.context, 2131231090)

            lottieColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.animationView, 2131101362)
            else
                ViewDataBinding.getColorFromResource(this.animationView, 2131101360)

            // Fraction of the constrained width, applied below. 0.7 makes the animation 70% as
            // wide as its constraints in dark mode; 1.0 gives the full width in light mode.
            lottieWidthPercent = if (isDark) 0.7f else 1.0f
        }

        // The animation resource id is used only if dirtyFlags holds 0x80 (dark) or 0x40 (light).
        // No method here sets those bits, so they can only come from the OR on the branch-marking
        // line; without them, 0 is passed to setAnimation.
        val animationResource = if ((dirtyFlags and 11L) != 0L) {
            if (isDark) {
                if ((dirtyFlags and 0x80L) != 0L) 2131951623 else 0
            } else {
                if ((dirtyFlags and 0x40L) != 0L) 2131951631 else 0
            }
        } else 0

        if ((dirtyFlags and 11L) != 0L) {
            ViewBindingAdapter.setBackground(this.frameContainer, frameContainerBackground)
            ViewBindingAdapter.setBackground(this.linearContainer, linearContainerBackground)

            AppUtils.setLottieColorFilter(this.animationView, lottieColor)
            // The percent width takes effect only when the animation view has ConstraintLayout
            // params; with any other params its width is left unchanged. Reassigning layoutParams
            // requests a new layout, so the new percent is used.
            val layoutParams = this.animationView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.matchConstraintPercentWidth = lottieWidthPercent
                this.animationView.layoutParams = layoutParams
            }
            this.animationView.setAnimation(animationResource)

            ViewBindingAdapter.setBackground(this.constraintContainer, constraintContainerBackground)
            ViewBindingAdapter.setBackground(this.itemTextTitle, itemTextTitleBackground)
            this.itemTextTitle.setTextColor(itemTextTitleColor)
            ViewBindingAdapter.setBackground(this.divider, dividerBackground)
            this.selectedFrame.setVisibility(selectedFrameVisibility)
            // The tint colour is resolved above from a colour resource, and here it is handed to
            // AppUtils as a resolved colour int.
            AppUtils.setImageTintColor(this.secondImage, secondImageTint)
            this.itemTextView.setTextColor(itemTextViewColor)
            ViewBindingAdapter.setBackground(this.valueTxt, valueTxtBackground)
            this.selected.setTextColor(selectedTextColor)
            ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutBackground)
        }

    }

    companion object {
        /**
         * Maps six view ids to slots 13 to 18, which are the views the layout finds by id rather
         * than by tag.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362040, 13)
            sViewsWithIds.put(2131362281, 14)
            sViewsWithIds.put(2131363328, 15)
            sViewsWithIds.put(2131363329, 16)
            sViewsWithIds.put(2131361990, 17)
            sViewsWithIds.put(2131363101, 18)
        }
    }

}
