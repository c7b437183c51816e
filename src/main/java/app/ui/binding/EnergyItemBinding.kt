/*
 * Binds one energy-level settings row: the title and subtitle colours and which of two switches
 * shows follow the theme, and the subtitle string is picked by the level's ordinal. Setters and
 * the LiveData callback only OR bits into mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one locked step and updates only
 * the views whose bits are set. Bit 0x1 is a themeMode change, 0x2 a new settings model, 0x4 a new
 * theme model and 0x8 a full invalidate. The theme LiveData is observed under local field id 0,
 * which onFieldChange turns back into bit 0x1.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.battery.model.EnergyLevel
import com.zenbeno.app.R
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

class EnergyItemBinding(_bindingComponent: DataBindingComponent?, root: View?, titleView: TextView?, iconView: ImageView?, rootLayout: ConstraintLayout?, subtitleView: TextView?, firstSwitch: SwitchCompat?, secondSwitch: SwitchCompat?)
    : SettingsItemBinding(_bindingComponent, root, titleView, iconView, rootLayout, subtitleView, firstSwitch, secondSwitch) {

    /**
     * Pending-change bits, read and written in this class only inside synchronized(this); zero
     * means nothing waits to be bound.
     */
    var mDirtyFlags: Long = 0L

    /** Slots: 0 root, 1 subtitle, 2 title, 3 and 4 the switches (tagged), 5 icon_item (by id). */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_INDEX_MAP))

    /**
     * Casts each mapped slot to the view type the superclass expects and clears the tags
     * mapBindings used to find them. It then calls invalidateAll so the first pass applies the
     * theme.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(bindingComponent,
        root, bindings[2] as TextView, bindings[5] as ImageView, bindings[0] as ConstraintLayout, bindings[1] as TextView,
        bindings[3] as SwitchCompat, bindings[4] as SwitchCompat) {
        titleView.setTag(null)
        rootLayout.setTag(null)
        subtitleView.setTag(null)
        firstSwitch.setTag(null)
        secondSwitch.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        val VIEW_INDEX_MAP: SparseIntArray = SparseIntArray()
        init {
            // Only icon_item is found by its id; it lands in slot 5.
            VIEW_INDEX_MAP.put(R.id.icon_item, 5)
        }
    }

    // region setters
    override fun setSettingsModel(settingsModel: EnergyLevel?) {
        // Stores the level before marking bit 0x2, so the next executeBindings sees the new value
        // when it updates the subtitle. Id 2 is the same id setVariable maps to this setter.
        this.mSettingsModel = settingsModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }
    /**
     * Bit 0x4 falls inside the 0xd theme mask, so a new view model re-registers its themeMode
     * LiveData and recolours the row on the next pass.
     */
    override fun setThemeModel(themeModel: MainViewModel?) {
        this.mThemeModel = themeModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    // endregion
    // overridden abstract methods.
    public override fun executeBindings() {
        // Takes and clears the bits under the lock, so a change flagged while views are being
        // updated sets fresh bits and gets its own pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val settingsModel = this.mSettingsModel
        val themeModel = this.mThemeModel
        // 0xd covers a themeMode change, a new theme model and a full invalidate; only a new
        // settings model (0x2) skips the theme work.
        val themeDirty = dirtyFlags and 0xdL
        val secondSwitchVisibility: Int
        val titleTextColor: Int
        val subtitleTextColor: Int
        val firstSwitchVisibility: Int
        if (themeDirty != 0L) {
            val themeMode: LiveData<ThemeMode>? = themeModel?.themeMode
            // Moves the observer in local field slot 0 to the current themeMode LiveData, or drops
            // it when the model is null, so later value changes reach onFieldChange.
            updateLiveDataRegistration(0, themeMode)
            // A null model, a null LiveData or an unset value all count as light.
            val isDark = themeMode?.value == ThemeMode.DARK
            if (themeDirty != 0L) {
                dirtyFlags = dirtyFlags or if (isDark) 2720L else 1360L
            }
            // Worked case: dark gives the second switch 8 (GONE) and the first 0 (VISIBLE); light
            // swaps them, so exactly one switch shows either way.
            secondSwitchVisibility = if (isDark) 8 else 0
            titleTextColor = ViewDataBinding.getColorFromResource(titleView, if (isDark) 2131099742 else 2131099762)
            firstSwitchVisibility = if (isDark) 0 else 8
            subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleView, if (isDark) 2131099755 else 2131099707)
        } else {
            // These zeros never reach a view, because the apply block below tests the same 0xd
            // bits.
            subtitleTextColor = 0
            firstSwitchVisibility = 0
            secondSwitchVisibility = 0
            titleTextColor = 0
        }

        if ((0xdL and dirtyFlags) != 0L) {
            titleView.setTextColor(titleTextColor)
            subtitleView.setTextColor(subtitleTextColor)
            firstSwitch.visibility = firstSwitchVisibility
            secondSwitch.visibility = secondSwitchVisibility
        }
        // With no model set yet (a full invalidate before the adapter binds), the subtitle waits.
        if ((dirtyFlags and 0xaL) != 0L && settingsModel != null) {
            // Subtitle text for each energy level, chosen by ordinal
            val itemSubTitle = when (settingsModel.ordinal) {
                // For example, a level with ordinal 2 gets 2132017340. Any ordinal past 4 throws
                // NoWhenBranchMatchedException, so a new level needs a branch here.
                0 -> 2132017337
                1 -> 2132017341
                2 -> 2132017340
                3 -> 2132017338
                4 -> 2132017339
                else -> throw NoWhenBranchMatchedException()
            }
            // The Int overload of setText treats the value as a string resource id.
            subtitleView.setText(itemSubTitle)
        }
    }
    /**
     * True while any bit is set, covering both unapplied setters and a theme change not yet bound.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) {
        mDirtyFlags != 0L
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Sets rather than ORs: 0x8 alone is enough because both the theme mask 0xd and the
            // subtitle mask 0xa include it, so one pass redraws everything.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }
    /**
     * Local field id 0 is the only observed field, the themeMode registration made in
     * executeBindings; returning true makes the framework schedule a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when(localFieldId) {
        0 -> onChangeViewModelThemeMode(`object` as MutableLiveData<*>?, fieldId)
        else -> false
    }
    /**
     * Ids 2 and 3 match the ids the two setters report. A value of the wrong type fails its cast
     * with ClassCastException, and unknown ids return false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = when(variableId) {
        2 -> {
            setSettingsModel(value as EnergyLevel?)
            true
        }
        3 -> {
            setThemeModel(value as MainViewModel?)
            true
        }
        else -> false
    }
    /**
     * Only fieldId 0, which a LiveData value change reports, counts; it sets bit 0x1 so the next
     * pass reads the new theme.
     */
    private fun onChangeViewModelThemeMode(themeMode: MutableLiveData<*>?, fieldId: Int): Boolean = when(fieldId){
        0 -> {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            true
        }
        else -> false
    }
}
