/*
 * Binds a search-and-list screen to three variables: a FileSection, a MainViewModel and a
 * DetailsViewModel. Theme colors and drawables come from the MainViewModel's themeMode, and
 * visibility and labels come from the DetailsViewModel's LiveData. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, reads only the values they name, and pushes the results into the views. Each LiveData is
 * registered under a fixed local id from 0 to 6, and onFieldChange maps that id back to its own
 * bit.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.list.DetailsViewModel
import app.model.FileSection
import app.theme.ThemeMode
import app.util2.AppUtils
import app.viewmodel2.MainViewModel

/**
 * Hands the views that mapBindings placed in each slot to the base class constructor. Each cast
 * assumes the slot holds that widget type, so moving or retyping a view in the layout makes
 * construction throw.
 */
class SearchBarBindingImpl private constructor(
    component: DataBindingComponent?, view: View, bindings: Array<Any?>,
) : AbstractMainScreenBinding(
    component, view, bindings[2] as ImageButton, bindings[28] as ImageButton, bindings[31] as ImageButton,
    bindings[30] as ImageButton, bindings[29] as ImageButton, bindings[10] as ImageButton, bindings[24] as ImageButton,
    bindings[22] as ImageButton, bindings[16] as ImageButton, bindings[27] as ImageButton, bindings[23] as RecyclerView,
    bindings[7] as LinearLayout, bindings[9] as TextView, bindings[6] as HorizontalScrollView, bindings[3] as ImageView,
    bindings[26] as ImageButton, bindings[1] as View, bindings[5] as SearchView, bindings[14] as LinearLayout,
    bindings[25] as ImageButton, bindings[11] as LinearLayout, bindings[13] as TextView, bindings[17] as TextView,
    bindings[4] as TextView, bindings[21] as ConstraintLayout,
) {
    /**
     * Bit set of pending work: 0x1 to 0x40 stand for the seven LiveData sources by registration
     * id, 0x80, 0x100 and 0x200 for the three variables, and 0x400 for a full rebind. It starts
     * with every bit set, but init leaves it at 0x400 through invalidateAll.
     */
    var mDirtyFlags = -1L
    /**
     * Views that the base class does not hold, taken from fixed binding slots in init.
     */
    val rootLayout3: ConstraintLayout
    val clearButton2: TextView
    val searchHeaderLayout: LinearLayout
    val hintText: TextView
    val resultCountText: TextView
    val resultTitleText: TextView
    val selectedCountText: TextView

    /**
     * mapBindings walks the view tree into an array of 32 slots, using sViewsWithIds for views
     * that have ids but no expressions. The primary constructor then takes views out of that array
     * by index.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 32, null, sViewsWithIds)
    )

    /**
     * Clears each bound view's tag and links the root view to this binding with setRootTag.
     * invalidateAll comes last, so the first rebind finds every view already assigned.
     */
    init {
        this.backButton.tag = null
        this.moreButton.tag = null
        this.filterButton.tag = null
        this.toolbarBar.tag = null
        this.emptyText.tag = null
        this.scrollBar.tag = null
        this.logo.tag = null
        rootLayout3 = bindings[0] as ConstraintLayout
        rootLayout3.tag = null
        selectedCountText = bindings[12] as TextView
        selectedCountText.tag = null
        resultCountText = bindings[15] as TextView
        resultCountText.tag = null
        clearButton2 = bindings[18] as TextView
        clearButton2.tag = null
        searchHeaderLayout = bindings[19] as LinearLayout
        searchHeaderLayout.tag = null
        resultTitleText = bindings[20] as TextView
        resultTitleText.tag = null
        hintText = bindings[8] as TextView
        hintText.tag = null
        overlay.tag = null
        searchView.tag = null
        footerBar.tag = null
        bottomBar.tag = null
        countText.tag = null
        sizeText.tag = null
        dateText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Stores the section and sets 0x80, which executeBindings tests, together with 0x400, only for
     * the date label. The id 4 passed to notifyPropertyChanged is the same id that setVariable
     * routes to this setter.
     */
    override fun setSearchFilter(section: FileSection?) {
        mSearchFilter = section
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    /**
     * Sets 0x100, which is part of the theme masks 0x712 and 0x510, so on the next pass themeMode
     * is read and registered again from the new model.
     */
    override fun setViewModel(mainViewModel: MainViewModel?) {
        mViewModel = mainViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Sets 0x200, which is part of every DetailsViewModel mask (0x66d, 0x604, 0x620, 0x649, 0x648
     * and 0x640), so all list-derived state is recomputed from the new object.
     */
    override fun setListSettings(detailsViewModel: DetailsViewModel?) {
        mListSettings = detailsViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Returns true while any bit is set, which includes the state right after construction,
     * because init leaves 0x400.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    /**
     * Replaces all bits with 0x400 alone. Every mask that executeBindings tests against source
     * bits includes 0x400, so the next pass recomputes everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x400L
        }
        requestRebind()
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration: 0 history, 1 barsVisible, 2
     * filters, 3 searchQuery, 4 themeMode, 5 selectedPaths, 6 isLoading. Each id sets bit 1 shl
     * id, for example id 3 sets 0x8. Only fieldId 0 counts as a change. Any other fieldId, or an
     * unknown local id, returns false and marks nothing.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    true
                } else {
                    false
                }
            }

            1 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    true
                } else {
                    false
                }
            }

            2 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    true
                } else {
                    false
                }
            }

            3 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    true
                } else {
                    false
                }
            }

            4 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    true
                } else {
                    false
                }
            }

            5 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    true
                } else {
                    false
                }
            }

            6 -> {
                val mutableLiveData = obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    /**
     * Runs one pass in stages: theme resources, then DetailsViewModel values, then derived
     * booleans, then view updates. Some stages OR branch bits into the local dirtyFlags, so that
     * later stages know which LiveData to read.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        // Takes and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        // The variables are read once, after the lock is released. A setter that runs during this
        // pass takes effect on the following pass.
        val section = this.mSearchFilter
        val mainViewModel = this.mViewModel
        val detailsViewModel = this.mListSettings

        var isDarkTheme = false
        var isLightTheme = false
        var dateTextColor = 0
        var backButtonTint = 0
        var countTextColor = 0
        var searchViewBackground: Drawable? = null
        var selectedCountColor = 0
        var searchViewColor = 0
        var hintTextColor = 0
        var rootBackground: Drawable? = null
        var toolbarBackground: Drawable? = null
        var clearButtonDrawable: Drawable? = null
        var sizeTextDrawable: Drawable? = null
        var searchIcon: Drawable? = null
        var clearButtonColor = 0
        var sizeTextColor = 0
        var emptyTextColor = 0
        var bottomBarBackground: Drawable? = null
        // 0x712 is 0x400, 0x200, 0x100, 0x10 and 0x2. barsVisible (0x2) is included because
        // showHeader and showFooter need the theme booleans worked out here.
        if (dirtyFlags and 0x712L != 0L) {
            val themeMode = mainViewModel?.themeMode
            // Registers themeMode under id 4, so its changes set 0x10. With a null view model the
            // registration receives null, and the theme counts as neither dark nor light.
            updateLiveDataRegistration(4, themeMode)
            // The comparison is by identity on the enum. Any value other than DARK or LIGHT,
            // including null, makes both booleans false.
            val value = themeMode?.value as ThemeMode?
            isDarkTheme = value === ThemeMode.DARK
            isLightTheme = value === ThemeMode.LIGHT
            if (dirtyFlags and 0x510L != 0L) {
                // Records which theme branch was taken, as extra bits in the local flags.
                dirtyFlags = dirtyFlags or (if (isDarkTheme) 5934360898392064L else 2967180449196032L)
            }
            if (dirtyFlags and 0x712L != 0L) {
                dirtyFlags = dirtyFlags or (if (isDarkTheme) 68719476736L else 34359738368L)
            }
            if (dirtyFlags and 0x712L != 0L) {
                // Sets 0x40000 for light or 0x20000 otherwise. Later, the light bit is one of the
                // bits that makes this pass read barsVisible.
                dirtyFlags = dirtyFlags or (if (isLightTheme) 262144L else 131072L)
            }
            // When only barsVisible changed, the mask is not hit, so colors and drawables are
            // neither resolved nor applied. The apply block at the end tests the same mask. Any
            // theme that is not DARK takes the second resource of each pair.
            if (dirtyFlags and 0x510L != 0L) {
                dateTextColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.dateText, 2131099755)
                } else {
                    ViewDataBinding.getColorFromResource(this.dateText, 2131099707)
                }
                backButtonTint = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.backButton, 2131101362)
                } else {
                    ViewDataBinding.getColorFromResource(this.backButton, 2131099707)
                }
                countTextColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.countText, 2131099755)
                } else {
                    ViewDataBinding.getColorFromResource(this.countText, 2131099707)
                }
                val context = this.searchView.context
                searchViewBackground = if (isDarkTheme) {
                    AppCompatResources.getDrawable(context, 2131231045)
                } else {
                    AppCompatResources.getDrawable(context, 2131230999)
                }
                selectedCountColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.selectedCountText, 2131101364)
                } else {
                    ViewDataBinding.getColorFromResource(this.selectedCountText, 2131099707)
                }
                searchViewColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.searchView, 2131099755)
                } else {
                    ViewDataBinding.getColorFromResource(this.searchView, 2131099707)
                }
                hintTextColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.hintText, 2131101364)
                } else {
                    ViewDataBinding.getColorFromResource(this.hintText, 2131099707)
                }
                rootBackground = if (isDarkTheme) {
                    AppCompatResources.getDrawable(this.rootLayout3.context, 2131231077)
                } else {
                    AppCompatResources.getDrawable(this.rootLayout3.context, 2131231090)
                }
                val context2 = this.toolbarBar.context
                toolbarBackground = if (isDarkTheme) {
                    AppCompatResources.getDrawable(context2, 2131231052)
                } else {
                    AppCompatResources.getDrawable(context2, 2131230999)
                }
                clearButtonDrawable = AppCompatResources.getDrawable(
                    this.clearButton2.context,
                    if (isDarkTheme) 2131231494 else 2131231495)
                sizeTextDrawable = if (isDarkTheme) {
                    AppCompatResources.getDrawable(this.sizeText.context, 2131231492)
                } else {
                    AppCompatResources.getDrawable(this.sizeText.context, 2131231389)
                }
                searchIcon = if (isDarkTheme) {
                    AppCompatResources.getDrawable(this.searchView.context, 2131231490)
                } else {
                    AppCompatResources.getDrawable(this.searchView.context, 2131231496)
                }
                clearButtonColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.clearButton2, 2131099755)
                } else {
                    ViewDataBinding.getColorFromResource(this.clearButton2, 2131099707)
                }
                sizeTextColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.sizeText, 2131099755)
                } else {
                    ViewDataBinding.getColorFromResource(this.sizeText, 2131099707)
                }
                emptyTextColor = if (isDarkTheme) {
                    ViewDataBinding.getColorFromResource(this.emptyText, 2131099755)
                } else {
                    ViewDataBinding.getColorFromResource(this.emptyText, 2131099707)
                }
                bottomBarBackground = if (isDarkTheme) {
                    AppCompatResources.getDrawable(this.bottomBar.context, 2131231052)
                } else {
                    AppCompatResources.getDrawable(
                        this.bottomBar.context, 2131230999
                    )
                }
            }
        }

        var resultCountLabel: String? = null
        var resultTitleLabel: String? = null
        var hasSingleFilter = false
        var hasSelection = false
        var isLoading = false
        var isNotLoading = false
        // 0x66d is the union of the DetailsViewModel masks below. Each inner test reads only the
        // LiveData that its own bits name.
        if (dirtyFlags and 0x66dL != 0L) {
            if (dirtyFlags and 0x604L != 0L) {
                val filters = detailsViewModel?.filters
                updateLiveDataRegistration(2, filters)
                val value = filters?.value as ArrayList<*>?
                val size = value?.size ?: 0
                // A null model, LiveData or list counts as size 0. For example, three filters give
                // size 3 and hasSingleFilter is false, so the filter button is hidden.
                hasSingleFilter = size == 1
                // Both labels use the same format string, with the filter count as its argument.
                resultTitleLabel = String.format(this.resultTitleText.resources.getString(2132017702), size)
                resultCountLabel = String.format(this.resultCountText.resources.getString(2132017702), size)
            }
            if (dirtyFlags and 0x620L != 0L) {
                // hasSelection is true only for a non-empty list. A null model, LiveData or list
                // counts as empty.
                val selectedPaths = detailsViewModel?.selectedPaths
                updateLiveDataRegistration(5, selectedPaths)
                val value = selectedPaths?.value as List<*>?
                hasSelection = (value?.size ?: 0) > 0
            }
            if (dirtyFlags and 0x649L != 0L) {
                val loading = detailsViewModel?.isLoading
                updateLiveDataRegistration(6, loading)
                // safeUnbox turns a null Boolean into false, so a missing model or value reads as
                // not loading.
                isLoading = ViewDataBinding.safeUnbox(loading?.value as Boolean?)
                // 0x4000000 (loading) later causes history to be read. 0x2000000 (idle) does not,
                // so history is read and registered only while loading.
                dirtyFlags = dirtyFlags or (if (isLoading) 0x4000000L else 0x2000000L)
                if (dirtyFlags and 0x648L != 0L) {
                    // In the same way, 0x40000000 makes the pass read searchQuery. That happens
                    // only while loading and when a bit in 0x648 (full, list settings, loading or
                    // query) is set.
                    dirtyFlags = dirtyFlags or (if (isLoading) 0x40000000L else 0x20000000L)
                }
                if (dirtyFlags and 0x640L != 0L) {
                    // Computed only under 0x640. It is always the opposite of isLoading, and both
                    // feed the same visibility block.
                    isNotLoading = ViewDataBinding.safeUnbox(!isLoading)
                }
            }
        }

        var historyEmpty = false
        var barsVisible = false
        var query: String? = null
        var queryLiveData: LiveData<*>? = null
        var queryMissing = false
        // The mask joins the branch bits set above: loading for history (0x4000000), loading for
        // the query (0x40000000), light theme (0x40000) and dark theme (0x1000000000, from the
        // dark branch at 254).
        if (dirtyFlags and 0x1044040000L != 0L) {
            if (dirtyFlags and 0x4000000L != 0L) {
                val history = detailsViewModel?.history
                updateLiveDataRegistration(0, history)
                val value = history?.value as ArrayList<*>?
                historyEmpty = (value?.size ?: 0) == 0
            }
            // barsVisible is read only when the light or the dark branch bit is set. A theme that
            // is neither, or a pass that skipped the theme stage, leaves it unread and false.
            if (dirtyFlags and 0x1000040000L != 0L) {
                val bars = detailsViewModel?.barsVisible
                updateLiveDataRegistration(1, bars)
                barsVisible = ViewDataBinding.safeUnbox(bars?.value as Boolean?)
            }
            if (dirtyFlags and 0x40000000L != 0L) {
                queryLiveData = detailsViewModel?.searchQuery
                updateLiveDataRegistration(3, queryLiveData)
                // queryMissing is true whenever the query is null, whether the string, its
                // LiveData or the model is the null part.
                query = queryLiveData?.value as String?
                queryMissing = query == null
            }
        }

        // The header follows the bars flag in the light theme, the footer in the dark theme.
        var showHeader = false
        var showFooter = false
        // Example: LIGHT with the bars flag true shows the header and hides the footer. A null
        // theme hides both.
        if (dirtyFlags and 0x712L != 0L) {
            showHeader = if (isLightTheme) barsVisible else false
            showFooter = if (isDarkTheme) barsVisible else false
        }

        var loadingWithEmptyHistory = false
        if (dirtyFlags and 0x649L != 0L) {
            loadingWithEmptyHistory = isLoading && historyEmpty
            // 0x400000000000 is set only when the pass is loading with an empty history. That is
            // the one case in which the query is checked again for the clear button.
            dirtyFlags = dirtyFlags or (if (loadingWithEmptyHistory) 0x400000000000L else 0x200000000000L)
        }

        val sizeTextFlags = dirtyFlags and 0x648L
        // The size text is shown only while loading with no query. When the pass is not loading,
        // the query is never read and queryMissing stays false, so the text is hidden.
        val showSizeText = if (sizeTextFlags != 0L) isLoading && queryMissing else false

        var hasQuery = false
        // Fetches searchQuery again and registers it under id 3. If the model is null,
        // queryLiveData keeps the earlier result, which is then null as well.
        if (dirtyFlags and 0x400000000000L != 0L) {
            if (detailsViewModel != null) {
                queryLiveData = detailsViewModel.searchQuery
            }
            updateLiveDataRegistration(3, queryLiveData)
            // hasQuery is true only for a non-null string. It prefers the current LiveData value
            // and falls back to the earlier query only when there is no LiveData.
            hasQuery = (if (queryLiveData != null) queryLiveData.value as String? else query) != null
        }
        val clearFlags = dirtyFlags and 0x649L
        // The clear button shows only while loading, with an empty history and a query present.
        // For example, loading with two history entries hides it.
        val showClearButton = if (clearFlags != 0L) loadingWithEmptyHistory && hasQuery else false

        // Applies every theme value at once. They were resolved only under this same mask 0x510,
        // so none of them is left unset here.
        if (dirtyFlags and 0x510L != 0L) {
            this.backButton.setColorFilter(backButtonTint)
            ViewBindingAdapter.setBackground(this.toolbarBar, toolbarBackground)
            this.emptyText.setTextColor(emptyTextColor)
            ViewBindingAdapter.setBackground(this.rootLayout3, rootBackground)
            this.selectedCountText.setTextColor(selectedCountColor)
            this.clearButton2.setCompoundDrawablesWithIntrinsicBounds(null, clearButtonDrawable, null, null)
            this.clearButton2.setTextColor(clearButtonColor)
            this.hintText.setTextColor(hintTextColor)
            ViewBindingAdapter.setBackground(this.searchView, searchViewBackground)
            // Tint the search view's inner icons and text to the theme color.
            for (id in listOf(R.id.search_button, R.id.search_mag_icon,
                    R.id.search_close_btn, R.id.search_go_btn, R.id.search_voice_btn)) {
                val icon: ImageView? = this.searchView.findViewById(id)
                icon?.setColorFilter(searchViewColor)
            }
            val searchText: TextView? = this.searchView.findViewById(R.id.search_src_text)
            searchText?.setTextColor(searchViewColor)
            try {
                val hintView: TextView? = this.searchView.findViewById(R.id.search_src_text)
                hintView?.setHintTextColor(searchViewColor)
            } catch (e: Exception) {
            }
            // Replaces the magnifier image with the drawable chosen for the theme.
            val magIcon: ImageView? = this.searchView.findViewById(R.id.search_mag_icon)
            magIcon?.setImageDrawable(searchIcon)
            ViewBindingAdapter.setBackground(this.bottomBar, bottomBarBackground)
            this.countText.setTextColor(countTextColor)
            this.sizeText.setCompoundDrawablesWithIntrinsicBounds(null, sizeTextDrawable, null, null)
            this.sizeText.setTextColor(sizeTextColor)
            this.dateText.setTextColor(dateTextColor)
        }
        // Loading hides the back button, scroll bar, logo and date and shows the overlay. A pass
        // that is not loading does the reverse.
        if (dirtyFlags and 0x640L != 0L) {
            AppUtils.setVisible(this.backButton, isNotLoading)
            AppUtils.setVisible(this.scrollBar, isNotLoading)
            AppUtils.setVisible(this.logo, isNotLoading)
            AppUtils.setVisible(this.overlay, isLoading)
            AppUtils.setVisible(this.dateText, isNotLoading)
        }
        if (dirtyFlags and 0x620L != 0L) {
            AppUtils.setVisible(this.moreButton, hasSelection)
        }
        // The filter button and both count labels follow the same filter count, so they always
        // change together.
        if (dirtyFlags and 0x604L != 0L) {
            AppUtils.setVisible(this.filterButton, hasSingleFilter)
            TextViewBindingAdapter.setText(this.resultCountText, resultCountLabel)
            TextViewBindingAdapter.setText(this.resultTitleText, resultTitleLabel)
        }
        if (clearFlags != 0L) {
            AppUtils.setVisible(this.clearButton2, showClearButton)
        }
        // GONE removes a hidden bar from the layout entirely. Each bar is shown only when its
        // theme matches and the bars flag is true.
        if (dirtyFlags and 0x712L != 0L) {
            this.searchHeaderLayout.visibility = if (showHeader) View.VISIBLE else View.GONE
            this.footerBar.visibility = if (showFooter) View.VISIBLE else View.GONE
        }
        if (sizeTextFlags != 0L) {
            AppUtils.setVisible(this.sizeText, showSizeText)
        }
        // The date label is refreshed from the section on a full rebind or when the section
        // changes (0x80).
        if (dirtyFlags and 0x480L != 0L) {
            AppUtils.setSectionLabel(this.dateText, section)
        }
    }

    /**
     * Routes ids 4, 3 and 6 to the three typed setters. The casts throw if the value has the wrong
     * type. Any other id is rejected with false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (4 == variableId) {
            setSearchFilter(variable as FileSection?)
            return true
        }
        if (3 == variableId) {
            setViewModel(variable as MainViewModel?)
            return true
        }
        if (6 == variableId) {
            setListSettings(variable as DetailsViewModel?)
            return true
        }
        return false
    }

    /**
     * Maps view ids that have no binding expressions to slots 21 to 31, so that mapBindings stores
     * those views in the array the constructor reads.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131363362, 21)
            sViewsWithIds.put(2131362162, 22)
            sViewsWithIds.put(2131362425, 23)
            sViewsWithIds.put(2131362161, 24)
            sViewsWithIds.put(2131363200, 25)
            sViewsWithIds.put(2131362863, 26)
            sViewsWithIds.put(2131362279, 27)
            sViewsWithIds.put(2131362067, 28)
            sViewsWithIds.put(2131362070, 29)
            sViewsWithIds.put(2131362069, 30)
            sViewsWithIds.put(2131362068, 31)
        }
    }
}
