/*
 * Binds a list of energy levels, each paired with an on/off flag, to settings rows in a
 * RecyclerView. onCreateViewHolder inflates each row and hands the fragment to the holder.
 * onBindViewHolder fills the row from its list entry and from the view model's theme mode. Both
 * switches in a row show the same flag from the pair, and each gets a new check listener that
 * carries the holder, the item and a switch index of 0 or 1.
 */
package app.battery.ui

import android.view.View
import app.battery.model.EnergyLevel
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import com.zenbeno.app.ui.info_battery.SectionBatteryFragment

class BatteryItemAdapter(
        @JvmField val dataSet: kotlin.collections.ArrayList<kotlin.Pair<EnergyLevel, kotlin.Boolean>>
        , @JvmField val mainViewModel: MainViewModel, @JvmField val callback: SectionBatteryFragment)
    : androidx.recyclerview.widget.RecyclerView.Adapter<BatteryItemViewHolder>() {
    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: BatteryItemViewHolder, position: Int) {
        val item = dataSet[position]
        val binding = holder.binding
        binding.setMainViewModel(mainViewModel)
        binding.setEnergy(item.first)
        val energy = item.first
        val dark = mainViewModel.themeMode.value == ThemeMode.DARK
        // each energy level has a dark and a light icon
        val icon = when (energy.ordinal) {
            0 -> if (dark) 2131231261 else 2131231262
            1 -> if (dark) 2131231269 else 2131231270
            2 -> if (dark) 2131231267 else 2131231268
            3 -> if (dark) 2131231263 else 2131231264
            4 -> if (dark) 2131231265 else 2131231266
            else -> throw NoWhenBranchMatchedException()
        }
        binding.energyIcon.setImageResource(icon)
        val checked = item.second
        // Listeners are cleared before isChecked is set, so restoring a recycled row's state does
        // not fire the listener left over from the item it showed before. New listeners are
        // attached only after both switches hold the new value.
        binding.primarySwitch.setOnCheckedChangeListener(null)
        binding.secondarySwitch.setOnCheckedChangeListener(null)
        binding.primarySwitch.isChecked = checked
        binding.secondarySwitch.isChecked = checked
        // The extra container is visible only for SCREEN_TIMEOUT and gone for every other level.
        binding.extraContainer.visibility = if (energy != EnergyLevel.SCREEN_TIMEOUT) View.GONE else View.VISIBLE
        binding.primarySwitch.setOnCheckedChangeListener(BatteryCheckListener(holder, item, 0))
        binding.secondarySwitch.setOnCheckedChangeListener(BatteryCheckListener(holder, item, 1))
    }

    override fun onCreateViewHolder(
            parent: android.view.ViewGroup, viewType: Int): BatteryItemViewHolder {
        return BatteryItemViewHolder(
                app.ui.binding.SettingsItemBinding.inflate(
                        android.view.LayoutInflater.from(parent.context), parent, false), callback
        )
    }
}
