/*
 * Restyles a toolbar for the light or dark theme from the view model's themeMode LiveData: the
 * title's background, leading drawable and text colour, the caption colour, and whether the icon
 * shows. The view model setter and the LiveData callback set bits in mDirtyFlags under the lock
 * and ask for a rebind. executeBindings takes and clears the bits. When any of 1 (themeMode
 * change), 2 (new view model) or 4 (full invalidate) is set, it reloads every themed value at
 * once. The constructor starts with all bits set and invalidateAll then leaves only 4, so the
 * first pass styles the toolbar even before a view model exists.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R

class ThemeStatusBinding(_bindingComponent: DataBindingComponent?, root: View?, title: TextView?, subtitle: TextView?, icon: ImageView?, caption: TextView?)
    : ToolbarBinding(_bindingComponent, root, title, subtitle, icon, caption) {

    /**
     * Stays zero only until the mapping constructor sets it.
     */
    var mDirtyFlags: Long = 0L

    /**
     * Five slots: 0 root, 1 icon, 2 title, 3 caption (tagged) and 4 the btn_go text (by id).
     */
    constructor(root: View, _bindingComponent: DataBindingComponent?) : this(_bindingComponent, root,
        ViewDataBinding.mapBindings(_bindingComponent, root, 5, null, VIEW_INDEX_MAP))

    /**
     * Passes slots up in the superclass order, with slot 4 as the subtitle argument. It clears the
     * binding tags, including the root's at slot 0, then invalidates.
     */
    private constructor(_bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
        _bindingComponent, root, bindings[2] as TextView, bindings[4] as TextView, bindings[1] as ImageView,
        bindings[3] as TextView) {
        mDirtyFlags = -1L
        title.setTag(null)
        (bindings[0] as View).setTag(null)
        icon.setTag(null)
        caption.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        val VIEW_INDEX_MAP: SparseIntArray = SparseIntArray()
        init {
            // The btn_go view is found by its id and stored in slot 4.
            VIEW_INDEX_MAP.put(R.id.btn_go, 4)
        }
    }

    /**
     * Sets bit 2 and reports variable id 3, the only id setVariable accepts.
     */
    override fun setViewModel(viewModel: MainViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Snapshot and clear under the same lock the setters use, so concurrent changes are not
        // dropped.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val themeModel = this.mViewModel
        // 7 is the union of the three bits this class uses, so any pending change triggers the
        // full restyle.
        val themeDirty = dirtyFlags and 7L
        val titleTextColor: Int
        val captionTextColor: Int
        val titleIcon: Drawable?
        val titleBackground: Drawable?
        val iconVisibility: Int
        if (themeDirty != 0L) {
            val themeMode: LiveData<ThemeMode>? = themeModel?.themeMode
            // Observer slot 0 ties the LiveData to onFieldChange.
            updateLiveDataRegistration(0, themeMode)
            // A null model, LiveData or value counts as light.
            val isDark = themeMode?.value == ThemeMode.DARK
            if (themeDirty != 0L) {
                dirtyFlags = dirtyFlags or if (isDark) 5456L else 2728L
            }
            captionTextColor = if (isDark) ViewDataBinding.getColorFromResource(caption, 2131099755)
                else ViewDataBinding.getColorFromResource(caption, 2131099707)
            titleIcon = AppCompatResources.getDrawable(title.context, if (isDark) 2131231210 else 2131231211)
            titleBackground = AppCompatResources.getDrawable(title.context, if (isDark) 2131231012 else 2131231013)
            // The icon gets 4 (INVISIBLE) in dark and 0 (VISIBLE) in light; INVISIBLE keeps its
            // layout space, unlike GONE.
            iconVisibility = if (isDark) 4 else 0
            titleTextColor = if (isDark) ViewDataBinding.getColorFromResource(title, 2131099755)
                else ViewDataBinding.getColorFromResource(title, 2131099707)
        } else {
            // Placeholders for passes without a bit set; the apply block uses the same mask.
            titleIcon = null
            titleBackground = null
            iconVisibility = 0
            captionTextColor = 0
            titleTextColor = 0
        }

        if ((dirtyFlags and 7L) != 0L) {
            ViewBindingAdapter.setBackground(title, titleBackground)
            // The drawable goes in the left position at its intrinsic size, and the other three
            // positions are cleared.
            title.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null)
            title.setTextColor(titleTextColor)
            icon.visibility = iconVisibility
            caption.setTextColor(captionTextColor)
        }
    }

    /**
     * Checks only this binding's own bits, since it contains no child bindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 4 alone is inside the 7 mask, so the next pass restyles everything.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Local id 0, the themeMode registration, is the only observed field.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> onChangeViewModelThemeMode(`object` as MutableLiveData<*>?, fieldId)
        else -> false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        3 -> {
            setViewModel(value as MainViewModel?)
            true
        }
        else -> false
    }

    /**
     * fieldId 0, a LiveData value change, becomes bit 1 so the next pass reads the new theme.
     */
    private fun onChangeViewModelThemeMode(themeMode: MutableLiveData<*>?, fieldId: Int): Boolean = when (fieldId) {
        0 -> {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            true
        }
        else -> false
    }
}
