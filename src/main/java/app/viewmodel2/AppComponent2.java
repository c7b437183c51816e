/*
 * Acts as the view-model-level component, built on the singleton and activity components passed to
 * its constructor. Its one method builds a new FactoryDependencies on each call. That object pairs
 * a HiltViewModelMap of fully qualified view model class names, each mapped to TRUE, with a
 * DelegatingHandler made from both parent components.
 */
package app.viewmodel2;

import app.di.activity.ActivityScopedEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import app.keys.HiltViewModelMap;
import app.network.DelegatingHandler;
import app.collect.ImmutableMap;
import app.collect.ImmutableMapBuilder;
import app.viewmodel.FactoryDependencies;
import app.viewmodel.ViewModelComponentBuilder;

public final class AppComponent2
        implements PredicateContinuation,
        ViewModelComponentBuilder,
        ActivityScopedEntryPoint,
        GeneratedComponent {
    public final AppComponent2 viewmodels = this;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityComponentImpl activityRetainedComponent;

    public AppComponent2(
            SingletonComponentImpl singletonComponent,
            ActivityComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Builds the factory dependencies: the keys of the view models that are created through
     * the component, together with the view model component builder.
     */
    public final FactoryDependencies provideViewModelFactory() {
        // The capacity 11 equals the number of names put below.
        ImmutableMapBuilder builder = new ImmutableMapBuilder(11);
        // One shared TRUE value serves every key, so the map only records which class names are
        // present.
        Boolean enabled = Boolean.TRUE;
        builder.put("app.list.DetailsViewModel", enabled);
        builder.put("app.ui.observers.BluetoothInfoViewModel", enabled);
        builder.put("app.device.InfoViewModel", enabled);
        builder.put("app.ui.junk.ItemModel", enabled);
        builder.put("junk.success.observers.SuccessViewModel", enabled);
        builder.put("app.ui.itemlist.ItemListModel", enabled);
        builder.put("app.viewmodel2.MainViewModel", enabled);
        builder.put("app.hilt.fragment.OnboardingViewModel", enabled);
        builder.put("app.battery.ui.BatteryViewModel", enabled);
        builder.put("app.sensors.SensorsViewModel", enabled);
        builder.put("splash.ListModel", enabled);
        ImmutableMap viewModelKeys = builder.build();
        // A new map and handler are built on each call; BaseComponentActivity calls this every
        // time it builds its default factory.
        return new FactoryDependencies(
                new HiltViewModelMap(viewModelKeys),
                new DelegatingHandler(singletonComponent, activityRetainedComponent));
    }
}
