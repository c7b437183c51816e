/*
 * Binds a search screen layout to a MainViewModel: a ConstraintLayout root, a SearchView, an
 * included toolbar binding and a RecyclerView, all taken from the slot array built by mapBindings.
 * Setters and change callbacks only OR bits into mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes the bits, clears them and runs only the blocks whose mask
 * matches. The theme mode LiveData picks one of two sets of backgrounds and a foreground colour,
 * which is then pushed into the SearchView's inner text and icons, and the included toolbar gets
 * the same view model and lifecycle owner.
 */
package app.ui.binding

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import com.zenbeno.app.BR
import com.zenbeno.app.R

class SearchLayoutBinding private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : SearchListBinding(
    bindingComponent, view,
    bindings[3] as RecyclerView,
    bindings[1] as SearchView,
    bindings[2] as ToolbarBinding
) {
    /**
     * Pending work bits: 0x1 toolbar binding changed, 0x2 theme mode LiveData changed, 0x4 view
     * model replaced, 0x8 full invalidate. Starts at -1, with every bit set, until init's
     * invalidateAll overwrites it with 0x8.
     */
    private var mDirtyFlags: Long = -1

    private val mRootLayout: ConstraintLayout

    /**
     * Passes the owner on to the included toolbar, so its LiveData observations follow the same
     * lifecycle as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbarBinding.lifecycleOwner = lifecycleOwner
    }

    /**
     * ViewModel
     */
    override fun setViewModel(viewModel: MainViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            // Bit 0x4 makes the next pass recompute the theme block and forward the view model to
            // the toolbar.
            mDirtyFlags = mDirtyFlags or 0x4
        }
        // Id 3 is also the id that setVariable routes to this setter.
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun executeBindings() {
        var themeMode: ThemeMode? = null
        var dynamicBackgroundBottomToolbar: Drawable? = null
        var dynamicSearchBackground: Drawable? = null
        var colorForegroundDynamic = 0
        var isDarkMode = false
        var dirtyFlags: Long
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel

        // Shifting right by one and masking with 0x7 tests bits 0x2, 0x4 and 0x8. For flags 0x4,
        // (0x4 shr 1) and 0x7 = 0x2, so the theme is recomputed; a toolbar-only change (0x1) gives
        // 0 and is skipped.
        if (dirtyFlags shr 1 and 0x7L != 0L) {
            val themeModeLiveData = viewModel?.themeMode
            // Moves the local field 1 observer onto the current view model's LiveData. With a null
            // view model the value is null, so the non-dark resources are used.
            updateLiveDataRegistration(1, themeModeLiveData)
            themeMode = themeModeLiveData?.value
            isDarkMode = themeMode === ThemeMode.DARK

            if (dirtyFlags shr 1 and 0x7L != 0L) {
                // These markers go into the local copy only; mDirtyFlags is left unchanged.
                dirtyFlags = if (isDarkMode) {
                    dirtyFlags or 0x20L or 0x80L or 0x200L
                } else {
                    dirtyFlags or 0x10L or 0x40L or 0x100L
                }
            }

            dynamicSearchBackground =
                AppCompatResources.getDrawable(searchView.context, if (isDarkMode) 2131231000 else 2131231049)

            colorForegroundDynamic =
                getColorFromResource(searchView, if (isDarkMode) 2131101362 else 2131099707)

            dynamicBackgroundBottomToolbar = AppCompatResources.getDrawable(
                mRootLayout.context,
                if (isDarkMode) 2131231077 else 2131231090
            )
        }

        // Mask 0xc sends the view model to the toolbar when it is replaced (0x4) or on full
        // invalidation (0x8), not on a theme change alone.
        if (dirtyFlags and 0xcL != 0L) {
            toolbarBinding.setViewModel(viewModel)
        }

        // Uses the same mask as the computing block, so the null and zero defaults are never
        // applied to views.
        if (dirtyFlags shr 1 and 0x7L != 0L) {
            ViewBindingAdapter.setBackground(mRootLayout, dynamicBackgroundBottomToolbar)
            ViewBindingAdapter.setBackground(searchView, dynamicSearchBackground)

            // tint the query text, its hint and the search view icons
            val searchText = searchView.findViewById<AutoCompleteTextView>(AppCompatR.id.search_src_text)
            // Inner views are looked up by AppCompat ids; a null result is skipped.
            searchText?.setTextColor(colorForegroundDynamic)
            searchText?.setHintTextColor(colorForegroundDynamic)
            val iconIds = listOf(
                AppCompatR.id.search_mag_icon,
                AppCompatR.id.search_close_btn,
                AppCompatR.id.search_voice_btn,
                AppCompatR.id.search_go_btn
            )
            // All four icons share one single-colour tint list.
            val iconTint = ColorStateList.valueOf(colorForegroundDynamic)
            for (iconId in iconIds) {
                val icon = searchView.findViewById<ImageView>(iconId)
                if (icon != null) {
                    ImageViewCompat.setImageTintList(icon, iconTint)
                }
            }
        }
        // Bit 0x8 comes only from invalidateAll, including the call in init, so this runs on the
        // first pass.
        if (dirtyFlags and 0x8L != 0L) {
            // clear the background of the search plate
            val searchPlate = searchView.findViewById<View>(
                AppCompatR.id.search_plate
            )
            searchPlate?.setBackgroundColor(0)
        }
        // Runs on every pass, even when no bits of its own are set, so pending toolbar work is
        // also flushed.
        executeBindingsOn(toolbarBinding)
    }

    /**
     * Reports pending work if either this binding or the included toolbar has any.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (toolbarBinding.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * Replaces the flags instead of ORing into them. Because 0x8 falls inside both the theme mask
     * and the toolbar mask, every block runs on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        toolbarBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Local field 0 is the toolbar binding and local field 1 is the theme LiveData registered in
     * executeBindings; any other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCALFIELD_0 -> return onChangeToolbarBinding(`object` as ToolbarBinding?, fieldId)
            LOCALFIELD_1 -> return onChangeThemeModeViewModelThemeMode(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeThemeModeViewModelThemeMode(themeModeViewModelThemeMode: MutableLiveData<*>?, fieldId: Int): Boolean {
        // Only a whole-object change (BR._all) marks 0x2; any other field id leaves the flags
        // alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeToolbarBinding(toolbarBinding: ToolbarBinding?, fieldId: Int): Boolean {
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
            3 -> {
                setViewModel(variable as MainViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {
        private const val LOCALFIELD_0: Int = 0
        private const val LOCALFIELD_1: Int = 1

        /**
         * Four slots, which matches the count passed to mapBindings.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(4)
        private val KViewsWithIds: SparseIntArray?

        init {
            // The view_toolbar include at root index 0 fills slot 2, which the constructor casts
            // to ToolbarBinding.
            sIncludes.setIncludes(
                0,
                arrayOf("view_toolbar"),
                intArrayOf(2),
                intArrayOf(R.layout.view_toolbar))
            KViewsWithIds = SparseIntArray()
            // mobile_list fills slot 3, which is cast to RecyclerView.
            KViewsWithIds.put(R.id.mobile_list, 3)
        }
    }

    init {
        mRootLayout = bindings[0] as ConstraintLayout
        mRootLayout.setTag(null)
        searchView.setTag(null)
        setContainedBinding(toolbarBinding)
        setRootTag(view)
        // Called last, so the first pass sees every field assigned and runs with flag 0x8.
        invalidateAll()
    }

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        view, bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, KViewsWithIds!!)
    )
}
