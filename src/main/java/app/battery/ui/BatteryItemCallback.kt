package app.battery.ui

import app.battery.model.EnergyLevel

/**
 * Host of the energy switch rows: told which row's switch was toggled.
 */
interface BatteryItemCallback {
    fun onToggleClicked(item: Pair<EnergyLevel, Boolean>)
}
