/*
 * Wraps one switch row's binding as a RecyclerView view holder, keeping the fragment callback that
 * row events are sent to.
 */
package app.permission.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchSettingsBinding
import com.zenbeno.app.ui.permission.PermissionRequestFragment

internal class PermissionViewHolder(
    val binding: SwitchSettingsBinding,
    callback: PermissionRequestFragment
) : RecyclerView.ViewHolder(binding.root) {

    @JvmField
    val callback: PermissionCallback = callback

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
