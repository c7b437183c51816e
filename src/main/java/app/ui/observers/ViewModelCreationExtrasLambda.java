/*
 * Supplies CreationExtras for a lazily resolved view model. invoke resolves the
 * ViewModelStoreOwner from the stored LazyMode on every call. It returns that owner's default
 * creation extras when the owner implements HasDefaultViewModelProviderFactory, and
 * CreationExtras.Empty otherwise.
 */
package app.ui.observers;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import core.LazyMode;
import functions.Action0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasLambda extends Lambda implements Action0 {
    /**
     * Typed Object but cast to LazyMode in invoke; the constructor accepts only a LazyMode.
     */
    public final Object owner;

    public ViewModelCreationExtrasLambda(LazyMode lazyMode) {
        super(0);
        this.owner = lazyMode;
    }

    @Override // functions.Action0
    public final Object invoke() {
        ViewModelStoreOwner viewModelStoreOwner = FragmentViewModelLazyKt._access$viewModels$lambda_1((LazyMode) this.owner);
        HasDefaultViewModelProviderFactory factory;
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        } else {
            factory = null;
        }
        if (factory != null) {
            return factory.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
