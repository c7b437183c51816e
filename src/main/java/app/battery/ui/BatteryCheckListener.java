package app.battery.ui;

import android.widget.CompoundButton;

import app.battery.data.CheckedItem;

import com.zenbeno.app.ui.info_battery.SectionBatteryFragment;

/**
 * Forwards a switch change to the hosting fragment's onToggleClicked for this item. isChecked is
 * not passed along, so the fragment gets no new state from this call.
 */
public final class BatteryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final CheckedItem checkedItem;
    public final BatteryListener batteryListener;

    public BatteryCheckListener(BatteryListener batteryListener, CheckedItem checkedItem, int variant) {
        this.variant = variant;
        this.batteryListener = batteryListener;
        this.checkedItem = checkedItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both variants make the same call, so variant only tells instances apart. host must be a
        // SectionBatteryFragment, or the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                ((SectionBatteryFragment) this.batteryListener.host).onToggleClicked(this.checkedItem);
                return;
            default:
                ((SectionBatteryFragment) this.batteryListener.host).onToggleClicked(this.checkedItem);
                return;
        }
    }
}
