/*
 * Empty view model; AssistedViewModelFactory maps its class name to a factory.
 */
package app.battery.ui;

import androidx.lifecycle.ViewModel;

public final class BatteryViewModel extends ViewModel {
}
