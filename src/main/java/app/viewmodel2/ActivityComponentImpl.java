package app.viewmodel2;

import app.di.activity.ActivityComponent;
import app.di.activity.ActivityComponentBuilder;
import app.di.component.ComponentHolder;
import app.di.internal.DoubleCheck;
import app.di.internal.Provider2;

public final class ActivityComponentImpl
        implements ActivityComponent, ActivityComponentBuilder, ComponentHolder {

    /**
     * Refers back to this same instance.
     */
    public final ActivityComponentImpl savestate = this;
    public final SingletonComponentImpl singletonComponent;
    public final Provider2 activityFactoryHolder;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Built once per component in the constructor, so each activity component has its own
        // wrapped provider.
        this.activityFactoryHolder = DoubleCheck.provider(new ViewModelSupplier());
    }
}
