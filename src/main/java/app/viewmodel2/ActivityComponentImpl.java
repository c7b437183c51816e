/*
 * Holds the activity-level component: a reference to the singleton component and a provider that
 * DoubleCheck caches, so the first get creates one MainThreadCloseables and later calls return
 * that same instance.
 */
package app.viewmodel2;

import app.di.activity.ActivityComponent;
import app.di.activity.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityComponentImpl
        implements ActivityComponent, ActivityComponentBuilder, GeneratedComponent {

    public final ActivityComponentImpl savestate = this;
    public final SingletonComponentImpl singletonComponent;
    public final Provider activityFactoryHolder;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.activityFactoryHolder = DoubleCheck.provider(new ViewModelSupplier());
    }
}
