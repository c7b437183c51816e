/*
 * A provider that returns a new MainThreadCloseables on each get; ActivityComponentImpl wraps it
 * in DoubleCheck so only one is kept.
 */
package app.viewmodel2;

import app.viewmodel.MainThreadCloseables;
import javax.inject.Provider;

public final class ViewModelSupplier implements Provider {
    @Override
    public final Object get() {
        return new MainThreadCloseables();
    }
}
