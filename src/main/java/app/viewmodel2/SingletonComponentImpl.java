/*
 * Root component built from the application context module. It creates two providers, each
 * wrapping a ComponentFactory bound to this component with indices 0 and 1. DoubleCheck makes each
 * build its value once, on the first get.
 */
package app.viewmodel2;

import app.di.activity.ActivityRetainedComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import app.di.hilt.SingletonEntryPoint;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.di.module.ApplicationContextModule;

public final class SingletonComponentImpl
        implements AppComponent, SingletonEntryPoint, ActivityRetainedComponentBuilder, GeneratedComponent {
    public final SingletonComponentImpl savestate = this;
    public final ApplicationContextModule appContextModule;

    public final Provider viewModelProvider;
    public final Provider activityProvider;

    public SingletonComponentImpl(ApplicationContextModule appContextModule) {
        this.appContextModule = appContextModule;

        // savestate already equals this here, because field initializers run before the
        // constructor body.
        this.activityProvider = DoubleCheck.provider(new ComponentFactory(savestate, 0, 0));
        this.viewModelProvider = DoubleCheck.provider(new ComponentFactory(savestate, 1, 0));
    }
}
