package app.viewmodel2;

import app.di.internal.Provider2;
import app.viewmodel.RetainedLifecycleImpl;

public final class ViewModelSupplier implements Provider2 {
    @Override
    public final Object get() {
        // Each call returns a new instance; any sharing is left to the wrapper around this
        // supplier.
        return new RetainedLifecycleImpl();
    }
}
