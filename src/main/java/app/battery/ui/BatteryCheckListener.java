/*
 * Forwards a compound button toggle to the view holder's callback with the Pair given at
 * construction; neither the button nor the new checked state is passed on.
 */
package app.battery.ui;

import android.widget.CompoundButton;

import kotlin.Pair;


public final class BatteryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Pair checkedItem;
    public final BatteryItemViewHolder batteryListener;

    public BatteryCheckListener(BatteryItemViewHolder batteryListener, Pair checkedItem, int variant) {
        this.variant = variant;
        this.batteryListener = batteryListener;
        this.checkedItem = checkedItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both variants make the same call, so variant only tells instances apart.
        switch (this.variant) {
            case 0:
                this.batteryListener.callback.onToggleClicked(this.checkedItem);
                return;
            default:
                this.batteryListener.callback.onToggleClicked(this.checkedItem);
                return;
        }
    }
}
