/*
 * Acts as the fragment-level component. One final class implements every listed fragment injector
 * interface plus the fragment component builder interface, so a single instance can be cast to
 * whichever of them a fragment asks for. It declares no methods of its own, so every method of
 * those interfaces must already have a body there.
 */
package app.viewmodel2;

import app.battery.ui.FragmentInjector;
import app.dashboard.DashboardFragmentInjector;
import app.details.DetailsFragmentInjector;
import app.device.DeviceFragmentInjector;
import dagger.hilt.internal.GeneratedComponent;
import app.hilt.fragment.Transformation;
import app.list.ListFragmentInjector;
import app.permission.ui.DropBatch;
import app.selection.SelectionFragmentInjector;
import app.ui.junk.JunkFragmentInjector;
import app.ui.observers.ObserverFragmentInjector;
import app.ui.wifi.WifiFragmentInjector;
import app.viewmodel.FragmentComponentBuilder;
import dashboard.DashboardScreenInjector;
import duplicate.DuplicateFragmentInjector;
import junk.success.observers.JunkSuccessFragmentInjector;
import splash.SplashFragmentInjector;

public final class FragmentComponentImpl
        implements
                DashboardFragmentInjector,
                ObserverFragmentInjector,
                DashboardScreenInjector,
                DuplicateFragmentInjector,
                SelectionFragmentInjector,
                ListFragmentInjector,
                FragmentInjector,
                DeviceFragmentInjector,
                JunkFragmentInjector,
                DetailsFragmentInjector,
                JunkSuccessFragmentInjector,
                Transformation,
                DropBatch,
                SplashFragmentInjector,
                WifiFragmentInjector,
                FragmentComponentBuilder,
                GeneratedComponent {
    /**
     * The parent component, set once in the constructor; it is the only state this component
     * holds.
     */
    public final AppComponent2 appComponent;

    public FragmentComponentImpl(AppComponent2 appComponent) {
        this.appComponent = appComponent;
    }
}
