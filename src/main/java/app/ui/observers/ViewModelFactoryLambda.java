/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved view model of an
 * InfoBluetoothFragment. invoke resolves the store owner from the stored LazyMode on each call and
 * prefers that owner's default factory. When the owner does not implement
 * HasDefaultViewModelProviderFactory, or reports a null factory, it falls back to the fragment's
 * own default factory.
 */
package app.ui.observers;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.zenbeno.app.ui.bluetooth_info.InfoBluetoothFragment;
import core.LazyMode;
import functions.Action0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryLambda extends Lambda implements Action0 {
    public final InfoBluetoothFragment fragment;
    /**
     * Typed Object but cast to LazyMode in invoke; the constructor accepts only a LazyMode.
     */
    public final Object owner;

    public ViewModelFactoryLambda(InfoBluetoothFragment infoBluetoothFragment, LazyMode lazyMode) {
        super(0);
        this.fragment = infoBluetoothFragment;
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
            ViewModelProvider.Factory ownerFactory = factory.getDefaultViewModelProviderFactory();
            // Without this check, an owner reporting no factory would make invoke return null
            // instead of reaching the fragment fallback.
            if (ownerFactory != null) {
                return ownerFactory;
            }
        }
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        // Throws if the fragment's factory is null, so invoke never yields null.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
