/*
 * Binds a statistics dashboard layout to a MainViewModel, recoloring its views and swapping
 * backgrounds and fonts between dark and light resources according to the view model's themeMode
 * LiveData. The public constructor maps the inflated view tree into a 61-slot array, passes some
 * slots to StatsDashboardBinding and keeps the rest as its own properties; the init block then
 * clears view tags, attaches the included toolbar binding and requests a full bind. Setters and
 * change callbacks only OR bits into mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits and does only the work they select, binding
 * the included toolbar last in each pass.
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
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeMode
import app.tint.AppUtils
import app.viewmodel2.MainViewModel
import com.airbnb.lottie.LottieAnimationView
import com.zenbeno.app.R
import com.db.williamchart.view.LineChartView
import dashboard.ClickHandler

/**
 * The private constructor receives the array that mapBindings produces. Each slot index passed to
 * StatsDashboardBinding must match the slot that holds the matching view in the layout, and a slot
 * whose view has the wrong type fails its cast while the binding is being built.
 */
class ChartScreenBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : StatsDashboardBinding(
    bindingComponent,
    root,
    bindings[59] as RecyclerView?,
    bindings[56] as LinearLayout?,
    bindings[38] as TextView?,
    bindings[43] as AppCompatButton?,
    bindings[17] as AppCompatButton?,
    bindings[21] as LineChartView?,
    bindings[9] as TextView?,
    bindings[14] as TextView?,
    bindings[54] as LinearLayout?,
    bindings[34] as TextView?,
    bindings[47] as ImageView?,
    bindings[49] as LinearLayout?,
    bindings[27] as TextView?,
    bindings[3] as LottieAnimationView?,
    bindings[57] as LinearLayout?,
    bindings[40] as TextView?,
    bindings[16] as TextView?,
    bindings[60] as FrameLayout?,
    bindings[55] as LinearLayout?,
    bindings[36] as TextView?,
    bindings[52] as LinearLayout?,
    bindings[30] as TextView?,
    bindings[51] as TextView?,
    bindings[46] as ToolbarBinding?,
    bindings[53] as LinearLayout?,
    bindings[32] as TextView?,
    bindings[42] as TextView?,
    bindings[58] as LinearLayout?,
    bindings[12] as TextView?,
    bindings[48] as LinearLayout?,
    bindings[8] as TextView?,
    bindings[25] as TextView?,
) {

    /**
     * Views held only by this subclass, filled in init from array slots that the superclass does
     * not take. They are non-null types, so a null slot for any of them throws when the binding is
     * constructed.
     */
    val scrollRoot: ScrollView
    val layoutHeaderLeft: LinearLayout
    val layoutBalanceCard: LinearLayout
    val labelTitle: TextView
    val labelSubtitle: TextView
    val labelCaption: TextView
    val layoutRowOne: LinearLayout
    val layoutRowTwo: LinearLayout
    val layoutRowThree: LinearLayout
    val textRowOne: TextView
    val layoutRowFour: LinearLayout
    val textRowTwo: TextView
    val textRowThree: TextView
    val textRowFour: TextView
    val textRowFive: TextView
    val textRowSix: TextView
    val textRowSeven: TextView
    val textRowEight: TextView
    val textRowNine: TextView
    val textValueMain: TextView
    val textValueSecondary: TextView
    val textLabelPrimary: TextView
    val textLabelSecondary: TextView
    val layoutFooter: LinearLayout
    val textFooterPrimary: TextView
    val textFooterSecondary: TextView
    val layoutChartHeader: LinearLayout
    val imageIcon: ImageView

    companion object {
        /**
         * Describes the one included layout. The view in slot 1 (layoutHeaderLeft) contains
         * view_toolbar, whose binding mapBindings stores in slot 46; the constructor hands that
         * slot to the superclass as the toolbar.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts

        /**
         * Maps view ids to slots 47 through 60 so that mapBindings can locate those views by id.
         * Several of these slots are then passed on to the superclass.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // 61 must equal the slot count that the public constructor passes to mapBindings.
            sIncludes = ViewDataBinding.IncludedLayouts(61)
            sIncludes.setIncludes(1, arrayOf("view_toolbar"), intArrayOf(46), intArrayOf(R.layout.view_toolbar))
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.imageIcon, 47)
                put(R.id.view5, 48)
                put(R.id.layoutBalanceCard, 49)
                put(R.id.guide_line_bottom, 50)
                put(R.id.guide_line, 51)
                put(R.id.viewPager, 52)
                put(R.id.layoutRowOne, 53)
                put(R.id.textView8, 54)
                put(R.id.textAccount, 55)
                put(R.id.layoutRowTwo, 56)
                put(R.id.textView24h, 57)
                put(R.id.layoutRowThree, 58)
                put(R.id.textPending, 59)
                put(R.id.layoutRowFour, 60)
            }
        }
    }

    /**
     * Entry point after inflation. mapBindings walks root and fills 61 slots using sIncludes and
     * sViewsWithIds before the private constructor reads them.
     */
    constructor(
        root: View,
        bindingComponent: DataBindingComponent?,
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds),
    )

    /**
     * Pending-work bits: 0x1 means the themeMode LiveData changed, 0x2 the toolbar binding
     * changed, 0x4 the view model was replaced, and 0x10 a full invalidation. The field starts at
     * -1 (all bits set), but init replaces that through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * Second flag word. The code here only clears it and reads it in hasPendingBindings, so it
     * stays zero after invalidateAll runs.
     */
    @JvmField
    var mDirtyFlags_1: Long = -1

    init {
        scrollRoot = bindings[0] as ScrollView
        layoutHeaderLeft = bindings[1] as LinearLayout
        layoutBalanceCard = bindings[10] as LinearLayout
        labelTitle = bindings[11] as TextView
        labelSubtitle = bindings[13] as TextView
        labelCaption = bindings[15] as TextView
        layoutRowOne = bindings[18] as LinearLayout
        layoutRowTwo = bindings[19] as LinearLayout
        layoutRowThree = bindings[2] as LinearLayout
        textRowOne = bindings[20] as TextView
        layoutRowFour = bindings[22] as LinearLayout
        textRowTwo = bindings[23] as TextView
        textRowThree = bindings[24] as TextView
        textRowFour = bindings[26] as TextView
        textRowFive = bindings[28] as TextView
        textRowSix = bindings[29] as TextView
        textRowSeven = bindings[31] as TextView
        textRowEight = bindings[33] as TextView
        textRowNine = bindings[35] as TextView
        textValueMain = bindings[37] as TextView
        textValueSecondary = bindings[39] as TextView
        textLabelPrimary = bindings[4] as TextView
        textLabelSecondary = bindings[41] as TextView
        layoutFooter = bindings[44] as LinearLayout
        textFooterPrimary = bindings[45] as TextView
        textFooterSecondary = bindings[5] as TextView
        layoutChartHeader = bindings[6] as LinearLayout
        imageIcon = bindings[7] as ImageView

        // mapBindings has already used the view tags to fill the slots, so each bound view's tag
        // is reset to null.
        titleText.tag = null
        primaryButton.tag = null
        secondaryButton.tag = null
        chart.tag = null
        valueText.tag = null
        subtitleText.tag = null
        statsLabelA.tag = null
        statsLabelB.tag = null
        animationView.tag = null
        scrollRoot.tag = null
        layoutHeaderLeft.tag = null
        layoutBalanceCard.tag = null
        labelTitle.tag = null
        labelSubtitle.tag = null
        labelCaption.tag = null
        layoutRowOne.tag = null
        layoutRowTwo.tag = null
        layoutRowThree.tag = null
        textRowOne.tag = null
        layoutRowFour.tag = null
        textRowTwo.tag = null
        textRowThree.tag = null
        textRowFour.tag = null
        textRowFive.tag = null
        textRowSix.tag = null
        textRowSeven.tag = null
        textRowEight.tag = null
        textRowNine.tag = null
        textValueMain.tag = null
        textValueSecondary.tag = null
        textLabelPrimary.tag = null
        textLabelSecondary.tag = null
        layoutFooter.tag = null
        textFooterPrimary.tag = null
        textFooterSecondary.tag = null
        layoutChartHeader.tag = null
        imageIcon.tag = null
        labelC.tag = null
        labelD.tag = null
        labelE.tag = null
        labelF.tag = null
        // Makes this binding the container of the included toolbar binding, which the library
        // needs so the toolbar's rebinding runs through this binding.
        setContainedBinding(toolbar)
        labelH.tag = null
        labelI.tag = null
        labelJ.tag = null
        labelK.tag = null
        labelL.tag = null
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root)
        // Sets the full-invalidation bit and schedules the first executeBindings, so every view
        // gets its theme-based values without any caller having to ask.
        invalidateAll()
    }

    /**
     * Replaces the view model and sets bit 0x4. Because 0x4 is in both masks that executeBindings
     * checks, the next pass recolors the views for the new model's themeMode and also hands the
     * model to the toolbar.
     */
    override fun setViewModel(vm: MainViewModel?) {
        this.viewModel = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        // Property id 3 is the same id that setVariable routes here, so observers of this binding
        // see the variable change.
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Reports pending work if either flag word of this binding is non-zero, and otherwise asks the
     * included toolbar, so a change confined to the toolbar still counts.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L || mDirtyFlags_1 != 0L) {
                return true
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x10 is in both masks used by executeBindings, so any
            // earlier bits add no work, and the toolbar is bound every pass regardless of bit 0x2.
            mDirtyFlags = 0x10L
            mDirtyFlags_1 = 0L
        }
        // The invalidation cascades to the toolbar before the rebind is scheduled, so both
        // bindings redo all of their work in the same pass.
        toolbar.invalidateAll()
        requestRebind()
    }

    /**
     * The toolbar gets the same owner, so LiveData it observes follows the same lifecycle as this
     * binding's themeMode registration.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        toolbar.setLifecycleOwner(owner)
    }

    /**
     * Returns true only for id 3 (view model) and id 6 (click handler); for id 6 the cast still
     * throws if the value is not a ClickHandler. Any other id returns false, which tells the
     * caller this layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (3 == variableId) {
            setViewModel(variable as MainViewModel?)
            return true
        } else if (6 == variableId) {
            // The click handler is accepted but not used by this layout
            variable as ClickHandler?
            return true
        }
        return false
    }

    /**
     * Local field 0 is the themeMode LiveData registered in executeBindings, and local field 1 is
     * the toolbar binding. The return value tells the library whether a rebind is needed, and
     * unknown ids return false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelThemeMode(obj as MutableLiveData<*>?, fieldId)
            }
        }
        when (localFieldId) {
            1 -> {
                return onChangeToolbar(obj as ToolbarBinding?, fieldId)
            }
        }
        return false
    }

    /**
     * Only fieldId 0, the whole-object change, sets bit 0x1 and returns true. Other field ids are
     * ignored and return false.
     */
    private fun onChangeViewModelThemeMode(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 0x2 on a whole-object toolbar change. Bit 0x2 is in neither mask that
     * executeBindings checks; it keeps hasPendingBindings true and leads to a pass in which
     * executeBindingsOn applies the toolbar's own work.
     */
    private fun onChangeToolbar(binding: ToolbarBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Runs after requestRebind. Example: after a theme change the flags are 0x1. 0x1 and 0x15 is
     * non-zero, so every color, drawable and font is recomputed and applied. 0x1 and 0x14 is zero,
     * so the toolbar keeps its view model and only runs its own pending bindings.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        // The flags are copied and both words cleared under the same lock the setters use. A
        // change that arrives during this pass therefore sets fresh bits and triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
            mDirtyFlags_1 = 0
        }
        // Read once, so the whole pass works with the same view model even if setViewModel is
        // called partway through.
        val vm = viewModel
        var isDarkMode = false
        var titleTextColor = 0
        var primaryButtonTextColor = 0
        var primaryButtonBackground: Drawable? = null
        var secondaryButtonTextColor = 0
        var secondaryButtonBackground: Drawable? = null
        var chartLineColor = 0
        var valueTextColor = 0
        var subtitleTextColor = 0
        var statsLabelATextColor = 0
        var statsLabelBTextColor = 0
        var animationColor = 0
        var scrollRootBackground: Drawable? = null
        var layoutHeaderLeftBackground: Drawable? = null
        var layoutBalanceCardBackground: Drawable? = null
        var labelTitleTextColor = 0
        var labelSubtitleTextColor = 0
        var labelCaptionTextColor = 0
        var layoutRowOneBackground: Drawable? = null
        var layoutRowTwoBackground: Drawable? = null
        var layoutRowThreeBackground: Drawable? = null
        var textRowOneTextColor = 0
        var layoutRowFourBackground: Drawable? = null
        var textRowTwoTextColor = 0
        var textRowThreeTextColor = 0
        var textRowFourTextColor = 0
        var textRowFiveTextColor = 0
        var textRowSixTextColor = 0
        var textRowSevenTextColor = 0
        var textRowEightTextColor = 0
        var textRowNineTextColor = 0
        var textValueMainTextColor = 0
        var textValueSecondaryTextColor = 0
        var textLabelPrimaryTextColor = 0
        var textLabelSecondaryTextColor = 0
        var layoutFooterBackground: Drawable? = null
        var textFooterPrimaryTextColor = 0
        var textFooterSecondaryTextColor = 0
        var layoutChartHeaderBackground: Drawable? = null
        var imageIconTintColor = 0
        var labelCTextColor = 0
        var labelDTextColor = 0
        var labelETextColor = 0
        var labelFTextColor = 0
        var labelHTextColor = 0
        var labelITextColor = 0
        var labelJTextColor = 0
        var labelKTextColor = 0
        var labelLTextColor = 0

        if ((dirtyFlags and 0x15L) != 0L) {
            // A null view model gives null here, which clears the registration for field 0, leaves
            // themeMode null and so selects the light resources.
            val themeModeLiveData = vm?.themeMode
            // Registering again on each themed pass moves the observation to the current view
            // model's LiveData, so a model that has been replaced no longer drives this layout.
            updateLiveDataRegistration(0, themeModeLiveData)
            val themeMode = themeModeLiveData?.value
            // Only ThemeMode.DARK counts as dark; any other value, or null, takes the light choice
            // in every expression below.
            isDarkMode = ThemeMode.DARK == themeMode
            if ((dirtyFlags and 0x15L) != 0L) {
                // Sets bit 0x400000000 (dark font) or bit 0x200000000 (light font) among the branch flags
                dirtyFlags = dirtyFlags or if (isDarkMode) 6148914691236517184L else -6148914691236517216L
            }

            // Each assignment in this block picks one of two resource ids by isDarkMode and
            // resolves it against that view's own context. The results are only held in locals
            // here and are applied together further down.
            layoutRowThreeBackground = AppCompatResources.getDrawable(layoutRowThree.context, if (isDarkMode) 2131231040 else 2131231049)
            textRowOneTextColor = ViewDataBinding.getColorFromResource(textRowOne, if (isDarkMode) 2131101362 else 2131099707)
            subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleText, if (isDarkMode) 2131101362 else 2131099707)
            textValueMainTextColor = ViewDataBinding.getColorFromResource(textValueMain, if (isDarkMode) 2131101364 else 2131099830)
            labelLTextColor = ViewDataBinding.getColorFromResource(labelL, if (isDarkMode) 2131101362 else 2131099707)
            animationColor = ViewDataBinding.getColorFromResource(animationView, if (isDarkMode) 2131101362 else 2131101361)
            layoutBalanceCardBackground = AppCompatResources.getDrawable(layoutBalanceCard.context, if (isDarkMode) 2131231040 else 2131230999)
            labelHTextColor = ViewDataBinding.getColorFromResource(labelH, if (isDarkMode) 2131101362 else 2131099707)
            statsLabelATextColor = ViewDataBinding.getColorFromResource(statsLabelA, if (isDarkMode) 2131101362 else 2131099707)
            chartLineColor = ViewDataBinding.getColorFromResource(chart, if (isDarkMode) 2131099737 else 2131099849)
            textRowThreeTextColor = ViewDataBinding.getColorFromResource(textRowThree, if (isDarkMode) 2131101364 else 2131099830)
            imageIconTintColor = ViewDataBinding.getColorFromResource(imageIcon, if (isDarkMode) 2131099750 else 2131101361)
            textRowTwoTextColor = ViewDataBinding.getColorFromResource(textRowTwo, if (isDarkMode) 2131101362 else 2131099707)
            secondaryButtonBackground = AppCompatResources.getDrawable(secondaryButton.context, if (isDarkMode) 2131231033 else 2131231034)
            labelJTextColor = ViewDataBinding.getColorFromResource(labelJ, if (isDarkMode) 2131101362 else 2131099707)
            textRowEightTextColor = ViewDataBinding.getColorFromResource(textRowEight, if (isDarkMode) 2131101364 else 2131099830)
            primaryButtonTextColor = ViewDataBinding.getColorFromResource(primaryButton, if (isDarkMode) 2131099783 else 2131101362)
            layoutRowOneBackground = AppCompatResources.getDrawable(layoutRowOne.context, if (isDarkMode) 2131231849 else 2131231509)
            valueTextColor = ViewDataBinding.getColorFromResource(valueText, if (isDarkMode) 2131101362 else 2131099707)
            textLabelPrimaryTextColor = ViewDataBinding.getColorFromResource(textLabelPrimary, if (isDarkMode) 2131101362 else 2131099707)
            titleTextColor = ViewDataBinding.getColorFromResource(titleText, if (isDarkMode) 2131101362 else 2131099707)
            labelFTextColor = ViewDataBinding.getColorFromResource(labelF, if (isDarkMode) 2131101362 else 2131099707)
            textRowSevenTextColor = ViewDataBinding.getColorFromResource(textRowSeven, if (isDarkMode) 2131101364 else 2131099830)
            textRowFiveTextColor = ViewDataBinding.getColorFromResource(textRowFive, if (isDarkMode) 2131101364 else 2131099830)
            labelITextColor = ViewDataBinding.getColorFromResource(labelI, if (isDarkMode) 2131101362 else 2131099707)
            labelTitleTextColor = ViewDataBinding.getColorFromResource(labelTitle, if (isDarkMode) 2131101362 else 2131099707)
            layoutFooterBackground = AppCompatResources.getDrawable(layoutFooter.context, if (isDarkMode) 2131231040 else 2131230999)
            labelKTextColor = ViewDataBinding.getColorFromResource(labelK, if (isDarkMode) 2131101362 else 2131099707)
            textRowSixTextColor = ViewDataBinding.getColorFromResource(textRowSix, if (isDarkMode) 2131101364 else 2131099830)
            scrollRootBackground = AppCompatResources.getDrawable(scrollRoot.context, if (isDarkMode) 2131231077 else 2131231090)
            labelDTextColor = ViewDataBinding.getColorFromResource(labelD, if (isDarkMode) 2131101362 else 2131099707)
            layoutRowTwoBackground = AppCompatResources.getDrawable(layoutRowTwo.context, if (isDarkMode) 2131231040 else 2131230999)
            textValueSecondaryTextColor = ViewDataBinding.getColorFromResource(textValueSecondary, if (isDarkMode) 2131101364 else 2131099830)
            layoutRowFourBackground = AppCompatResources.getDrawable(layoutRowFour.context, if (isDarkMode) 2131231040 else 2131230999)
            textRowFourTextColor = ViewDataBinding.getColorFromResource(textRowFour, if (isDarkMode) 2131101364 else 2131099830)
            labelETextColor = ViewDataBinding.getColorFromResource(labelE, if (isDarkMode) 2131101362 else 2131099707)
            primaryButtonBackground = AppCompatResources.getDrawable(primaryButton.context, if (isDarkMode) 2131231033 else 2131231034)
            labelSubtitleTextColor = ViewDataBinding.getColorFromResource(labelSubtitle, if (isDarkMode) 2131101362 else 2131099707)
            textRowNineTextColor = ViewDataBinding.getColorFromResource(textRowNine, if (isDarkMode) 2131101364 else 2131099830)
            secondaryButtonTextColor = ViewDataBinding.getColorFromResource(secondaryButton, if (isDarkMode) 2131099783 else 2131101362)
            statsLabelBTextColor = ViewDataBinding.getColorFromResource(statsLabelB, if (isDarkMode) 2131101362 else 2131099707)
            layoutChartHeaderBackground = AppCompatResources.getDrawable(layoutChartHeader.context, if (isDarkMode) 2131231040 else 2131230999)
            textFooterSecondaryTextColor = ViewDataBinding.getColorFromResource(textFooterSecondary, if (isDarkMode) 2131101362 else 2131099707)
            labelCTextColor = ViewDataBinding.getColorFromResource(labelC, if (isDarkMode) 2131101362 else 2131099707)
            layoutHeaderLeftBackground = AppCompatResources.getDrawable(layoutHeaderLeft.context, if (isDarkMode) 2131231077 else 2131231090)
            textLabelSecondaryTextColor = ViewDataBinding.getColorFromResource(textLabelSecondary, if (isDarkMode) 2131101364 else 2131099830)
            textFooterPrimaryTextColor = ViewDataBinding.getColorFromResource(textFooterPrimary, if (isDarkMode) 2131101362 else 2131099707)
            labelCaptionTextColor = ViewDataBinding.getColorFromResource(labelCaption, if (isDarkMode) 2131101362 else 2131099707)
        }

        // Font resources picked by the branch flag bits set above
        val lightFontRes = if ((dirtyFlags and 0x200000000L) != 0L) 2131296256 else 0
        // Each font id is non-zero only when its branch bit was set above, so a dark pass gives
        // darkFontRes a real id and a light pass does the same for lightFontRes.
        val darkFontRes = if ((dirtyFlags and 0x400000000L) != 0L) 2131296260 else 0
        // fontResId is zero when the themed block did not run. It is used only inside the same
        // 0x15 check, though, so that zero is never passed to setFontResource from this method.
        val fontResId = if ((dirtyFlags and 0x15L) != 0L) {
            if (isDarkMode) darkFontRes else lightFontRes
        } else {
            0
        }

        // The condition matches the block that computes the values, so no view ever receives the
        // zero or null defaults declared at the top.
        if ((dirtyFlags and 0x15L) != 0L) {
            titleText.setTextColor(titleTextColor)
            primaryButton.setTextColor(primaryButtonTextColor)
            ViewBindingAdapter.setBackground(primaryButton, primaryButtonBackground)
            secondaryButton.setTextColor(secondaryButtonTextColor)
            ViewBindingAdapter.setBackground(secondaryButton, secondaryButtonBackground)
            // The chart's line color is a plain property, so the view is invalidated afterwards to
            // redraw with the new color.
            chart.lineColor = chartLineColor
            chart.invalidate()
            valueText.setTextColor(valueTextColor)
            // Only subtitleText, labelD and labelJ receive the theme font; every other text view
            // changes color only.
            AppUtils.setFontResource(subtitleText, fontResId)
            subtitleText.setTextColor(subtitleTextColor)
            statsLabelA.setTextColor(statsLabelATextColor)
            statsLabelB.setTextColor(statsLabelBTextColor)
            // The animation and the icon are tinted through AppUtils helpers, which take the
            // resolved color int rather than a resource id.
            AppUtils.setLottieColorFilter(animationView, animationColor)
            ViewBindingAdapter.setBackground(scrollRoot, scrollRootBackground)
            ViewBindingAdapter.setBackground(layoutHeaderLeft, layoutHeaderLeftBackground)
            ViewBindingAdapter.setBackground(layoutBalanceCard, layoutBalanceCardBackground)
            labelTitle.setTextColor(labelTitleTextColor)
            labelSubtitle.setTextColor(labelSubtitleTextColor)
            labelCaption.setTextColor(labelCaptionTextColor)
            ViewBindingAdapter.setBackground(layoutRowOne, layoutRowOneBackground)
            ViewBindingAdapter.setBackground(layoutRowTwo, layoutRowTwoBackground)
            ViewBindingAdapter.setBackground(layoutRowThree, layoutRowThreeBackground)
            textRowOne.setTextColor(textRowOneTextColor)
            ViewBindingAdapter.setBackground(layoutRowFour, layoutRowFourBackground)
            textRowTwo.setTextColor(textRowTwoTextColor)
            textRowThree.setTextColor(textRowThreeTextColor)
            textRowFour.setTextColor(textRowFourTextColor)
            textRowFive.setTextColor(textRowFiveTextColor)
            textRowSix.setTextColor(textRowSixTextColor)
            textRowSeven.setTextColor(textRowSevenTextColor)
            textRowEight.setTextColor(textRowEightTextColor)
            textRowNine.setTextColor(textRowNineTextColor)
            textValueMain.setTextColor(textValueMainTextColor)
            textValueSecondary.setTextColor(textValueSecondaryTextColor)
            textLabelPrimary.setTextColor(textLabelPrimaryTextColor)
            textLabelSecondary.setTextColor(textLabelSecondaryTextColor)
            ViewBindingAdapter.setBackground(layoutFooter, layoutFooterBackground)
            textFooterPrimary.setTextColor(textFooterPrimaryTextColor)
            textFooterSecondary.setTextColor(textFooterSecondaryTextColor)
            ViewBindingAdapter.setBackground(layoutChartHeader, layoutChartHeaderBackground)
            AppUtils.setImageTintColor(imageIcon, imageIconTintColor)
            labelC.setTextColor(labelCTextColor)
            AppUtils.setFontResource(labelD, fontResId)
            labelD.setTextColor(labelDTextColor)
            labelE.setTextColor(labelETextColor)
            labelF.setTextColor(labelFTextColor)
            labelH.setTextColor(labelHTextColor)
            labelI.setTextColor(labelITextColor)
            AppUtils.setFontResource(labelJ, fontResId)
            labelJ.setTextColor(labelJTextColor)
            labelK.setTextColor(labelKTextColor)
            labelL.setTextColor(labelLTextColor)
        }

        // The toolbar's view model is refreshed only for a new view model or a full invalidation
        // (0x4 or 0x10), not for a theme change alone (0x1).
        if ((dirtyFlags and 0x14L) != 0L) {
            toolbar.setViewModel(vm)
        }
        // Runs the toolbar's own pending bindings on every pass, after its view model may have
        // been set just above, so toolbar changes flagged with 0x2 are applied here.
        ViewDataBinding.executeBindingsOn(toolbar)
    }
}
