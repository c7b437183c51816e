package app.viewmodel2;

import app.di.activity.ActivityRetainedComponentBuilder;
import app.di.component.ComponentHolder;
import app.di.hilt.SingletonEntryPoint;
import app.di.internal.DoubleCheck;
import app.di.internal.Provider2;
import app.di.module.ApplicationContextModule;

public final class SingletonComponentImpl
        implements AppComponent, SingletonEntryPoint, ActivityRetainedComponentBuilder, ComponentHolder {
    public final SingletonComponentImpl savestate = this;
    public final ApplicationContextModule appContextModule;

    public final Provider2 viewModelProvider;
    public final Provider2 activityProvider;

    public SingletonComponentImpl(ApplicationContextModule appContextModule) {
        this.appContextModule = appContextModule;

        // savestate is set by its field initializer before this body runs, so it is already
        // non-null here. The second argument is the only difference between the two factories;
        // keep the values distinct.
        this.activityProvider = DoubleCheck.provider(new ComponentFactory(savestate, 0, 0));
        this.viewModelProvider = DoubleCheck.provider(new ComponentFactory(savestate, 1, 0));
    }
}
