/*
 * Holds the inflated settings row binding and the fragment that created it, so code that gets the
 * holder can reach both. TYPE_ITEM is 0.
 */
package app.battery.ui

import app.ui.binding.SettingsItemBinding
import com.zenbeno.app.ui.info_battery.SectionBatteryFragment

class BatteryItemViewHolder(
    binding: SettingsItemBinding,
    callback: SectionBatteryFragment
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val binding: SettingsItemBinding = binding
    @JvmField
    val callback: BatteryItemCallback = callback
    companion object {
        @JvmField
        val TYPE_ITEM: Int = 0x00000000
    }
}
