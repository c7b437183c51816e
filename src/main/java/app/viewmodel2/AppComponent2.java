package app.viewmodel2;

import app.di.activity.ActivityScopedEntryPoint;
import app.di.component.ComponentHolder;
import app.di.internal.HiltViewModelMap;
import app.network.DelegatingHandler;
import app.util.collect.ImmutableMap;
import app.util.collect.ImmutableMapBuilder;
import app.viewmodel.FactoryDependencies;
import app.viewmodel.ViewModelComponentBuilder;

/**
 * Implements several builder and entry-point interfaces on one object, so the same instance
 * answers each of them. It holds only the two components passed in.
 */
public final class AppComponent2
        implements PredicateContinuation,
        ViewModelComponentBuilder,
        ActivityScopedEntryPoint,
        ComponentHolder {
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
        // The 11 here, the builder size below and the number of keys put must stay equal; change
        // all three together.
        com.bumptech.glide.c.e(11, "expectedSize");
        ImmutableMapBuilder builder = new ImmutableMapBuilder(11);
        // Every key maps to the same TRUE value, so the map acts as a set of keys.
        Boolean enabled = Boolean.TRUE;
        builder.put("Q.i", enabled);
        builder.put("H.g", enabled);
        builder.put("T.d", enabled);
        builder.put("W.e", enabled);
        builder.put("X.d", enabled);
        builder.put("U.e", enabled);
        builder.put("t.A", enabled);
        builder.put("Y.f", enabled);
        builder.put("S.j", enabled);
        builder.put("g0.c", enabled);
        builder.put("j0.g", enabled);
        // Each call builds a new map and a new handler; nothing is cached between calls.
        ImmutableMap viewModelKeys = builder.build();
        return new FactoryDependencies(
                new HiltViewModelMap(viewModelKeys),
                new DelegatingHandler(singletonComponent, activityRetainedComponent));
    }
}
