/*
 * Builds a fragment's default view model factory from the FactoryDependencies in the fragment's
 * component, wrapping the given fallback factory.
 */
package app.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import app.tint.AppUtils;
import app.viewmodel2.FragmentComponentImpl;

public abstract class ViewModelFactories {
    public static DelegatingViewModelFactory createFactory(Fragment owner, ViewModelProvider.Factory factory) {
        // Assumes the component found for the fragment is a FragmentComponentImpl; any other type
        // throws ClassCastException.
        FactoryDependencies dependencies = ((FragmentComponentImpl) AppUtils.findComponent(owner, FactoryEntryPoint.class)).appComponent.provideViewModelFactory();
        // requireNonNull makes a null fallback fail here with NullPointerException rather than
        // later in create.
        return new DelegatingViewModelFactory(dependencies.hiltViewModelMap, Objects.requireNonNull(factory), dependencies.componentProvider);
    }
}
