/*
 * Binds a switch-settings layout to the themeMode LiveData of MainViewModel, restyling its title,
 * description, status text, container and two switches for dark or light. Three things each set a
 * bit in mDirtyFlags and ask for a rebind: setViewModel sets 2, a change of the observed LiveData
 * sets 1, and invalidateAll sets 4. executeBindings then takes and clears those bits under the
 * lock, observes the current LiveData in slot 0 and applies one of two styles. A null view model,
 * LiveData or value falls to the light style.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

class SwitchesBinding(
    component: DataBindingComponent?,
    view: View,
    titleText: TextView,
    descriptionText: TextView,
    imageView: ImageView,
    container: ConstraintLayout,
    enableSwitch: SwitchCompat,
    notifySwitch: SwitchCompat,
    statusText: TextView
) : SwitchSettingsBinding(
    component,
    view,
    titleText,
    descriptionText,
    imageView,
    container,
    enableSwitch,
    notifySwitch,
    statusText
) {
    /**
     * Pending-change bits, guarded by synchronized(this): 1 for a themeMode value change, 2 for a
     * new view model, 4 for invalidateAll. executeBindings acts only when one of these three (mask
     * 7) is set.
     */
    @JvmField
    var mDirtyFlags = 0L

    /**
     * Seven slots: 0 root, 1 status, 2 description, 3 title, 4 and 5 the switches (tagged), 6 the
     * icon (by id).
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view,
        ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds))

    /**
     * Unpacks the mapped slots into the parent's views. Each cast throws ClassCastException if the
     * layout puts a different view type in that slot.
     */
    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : this(
        component, view, bindings[3] as TextView, bindings[2] as TextView, bindings[6] as ImageView,
        bindings[0] as ConstraintLayout, bindings[4] as SwitchCompat, bindings[5] as SwitchCompat,
        bindings[1] as TextView
    ) {
        // Sets all bits, so hasPendingBindings is true from this point on; invalidateAll below
        // then narrows the flags to 4.
        mDirtyFlags = -1L
        // Clears the layout tags that mapBindings used to find these views. The image view is left
        // alone, because it is found by id rather than by tag.
        titleText.setTag(null)
        descriptionText.setTag(null)
        container.setTag(null)
        enableSwitch.setTag(null)
        notifySwitch.setTag(null)
        statusText.setTag(null)
        // Links this binding to its root view, so it can be looked up from that view later.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Reads the flags under the same lock the writers use, so a bit set on another thread is seen
     * here.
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
     * Replaces the flags with 4 rather than ORing. Bits 1 and 2 are dropped, but 4 alone passes
     * mask 7 in executeBindings, so every view is still restyled.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Index 0 is the slot in which executeBindings registers the themeMode LiveData, so only that
     * source is handled. A true result tells the binding framework a rebind is needed.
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
     * Stores the model, sets bit 2 and notifies property id 3, the same id setVariable accepts,
     * before asking for a rebind. The LiveData itself is registered later, in executeBindings, not
     * here.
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

        // The subject is the constant 3 and the branch tests variableId, so this matches only when
        // variableId equals 3. Any other id returns false and the value is ignored.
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

        // fieldId 0 means the LiveData's value changed. Setting bit 1 makes the next
        // executeBindings reread themeMode.value.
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
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being styled therefore sets fresh bits and schedules another pass instead of being
        // lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var titleTextColor = 0
        var descriptionTextColor = 0
        var statusTextColor = 0
        var enableSwitchVisibility = 0
        var notifySwitchVisibility = 0
        var titleTextDrawable: Drawable? = null
        var containerBackground: Drawable? = null

        // Example: after setViewModel alone the flags are 2, and 2 and 7 gives 2, so this block
        // runs. With flags 0 both blocks are skipped and the views keep their last style.
        if ((dirtyFlags and 7L) != 0L) {
            val themeMode = viewModel?.themeMode
            // Runs on every pass, so a replaced view model's LiveData is observed in place of the
            // old one. With a null view model, themeMode is null and slot 0 is unregistered.
            this.updateLiveDataRegistration(0, themeMode)

            // A null view model, null LiveData or null value all compare unequal to DARK, so each
            // of these cases takes the light branch.
            val isDark = themeMode?.value == ThemeMode.DARK

            // marks which of the dark or light branches are in use
            dirtyFlags = dirtyFlags or if (isDark) 87376L else 43688L

            descriptionTextColor = ViewDataBinding.getColorFromResource(
                this.descriptionText,
                if (isDark) 2131099751 else 2131099830
            )

            statusTextColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.statusText, 2131099755)
            else
                ViewDataBinding.getColorFromResource(this.statusText, 2131099707)

            titleTextColor = if (isDark)
                ViewDataBinding.getColorFromResource(this.titleText, 2131101362)
            else
                ViewDataBinding.getColorFromResource(this.titleText, 2131099707)

            // 0 is View.VISIBLE and 4 is View.INVISIBLE. Dark shows the enable switch and hides
            // the notify switch; light does the reverse. A hidden switch still keeps its space in
            // the layout.
            enableSwitchVisibility = if (isDark) 0 else 4

            titleTextDrawable = if (isDark)
                AppCompatResources.getDrawable(this.titleText.context, 2131231200)
            else
                AppCompatResources.getDrawable(this.titleText.context, 2131231201)

            notifySwitchVisibility = if (isDark) 4 else 0

            containerBackground = if (isDark)
                AppCompatResources.getDrawable(this.container.context, 2131231043)
            else
                AppCompatResources.getDrawable(this.container.context, 2131231049)
        }

        // Uses the same mask as the computing block, so views are written only with values
        // computed in this pass.
        if ((dirtyFlags and 7L) != 0L) {
            titleText.setTextColor(titleTextColor)
            // The drawable goes in the right-hand slot at its own intrinsic size. A null drawable
            // leaves that slot empty.
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, titleTextDrawable, null)
            descriptionText.setTextColor(descriptionTextColor)
            ViewBindingAdapter.setBackground(this.container, containerBackground)

            enableSwitch.setVisibility(enableSwitchVisibility)
            notifySwitch.setVisibility(notifySwitchVisibility)
            statusText.setTextColor(statusTextColor)
        }

    }

    companion object {
        /**
         * Maps one view id to slot 6, so mapBindings can place the untagged icon by its id.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362530, 6)
        }
    }
}
