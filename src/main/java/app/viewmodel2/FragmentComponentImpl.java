package app.viewmodel2;

import app.battery.ui.BatteryFragmentInjector;
import app.dashboard.DashboardFragmentInjector;
import app.details.DetailsFragmentInjector;
import app.device.DeviceFragmentInjector;
import app.di.component.ComponentHolder;
import app.hilt.fragment.HiltFragmentInjector;
import app.list.ListFragmentInjector;
import app.permission.ui.PermissionFragmentInjector;
import app.selection.SelectionFragmentInjector;
import app.ui.junk.JunkFragmentInjector;
import app.ui.observers.ObserverFragmentInjector;
import app.ui.wifi.WifiFragmentInjector;
import app.viewmodel.FragmentComponentBuilder;
import dashboard.DashboardScreenInjector;
import duplicate.DuplicateFragmentInjector;
import junk.success.observers.JunkSuccessFragmentInjector;
import splash.SplashFragmentInjector;

/**
 * One object implements every listed fragment injector interface, so one instance serves all of
 * them. The class declares no methods of its own and keeps only the app component.
 */
public final class FragmentComponentImpl
        implements
                DashboardFragmentInjector,
                ObserverFragmentInjector,
                DashboardScreenInjector,
                DuplicateFragmentInjector,
                SelectionFragmentInjector,
                ListFragmentInjector,
                BatteryFragmentInjector,
                DeviceFragmentInjector,
                JunkFragmentInjector,
                DetailsFragmentInjector,
                JunkSuccessFragmentInjector,
                HiltFragmentInjector,
                PermissionFragmentInjector,
                SplashFragmentInjector,
                WifiFragmentInjector,
                FragmentComponentBuilder,
                ComponentHolder {
    public final AppComponent2 appComponent;

    /**
     * Stores the reference it is given; the app component is shared, not copied.
     */
    public FragmentComponentImpl(AppComponent2 appComponent) {
        this.appComponent = appComponent;
    }
}
