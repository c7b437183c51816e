/*
 * Pairs the Hilt view model key map with the component handler; ViewModelFactories reads both to
 * build a DelegatingViewModelFactory.
 */
package app.viewmodel;

import app.keys.HiltViewModelMap;
import app.network.DelegatingHandler;

public final class FactoryDependencies {
    public final HiltViewModelMap hiltViewModelMap;
    public final DelegatingHandler componentProvider;

    public FactoryDependencies(HiltViewModelMap hiltViewModelMap, DelegatingHandler componentProvider) {
        this.hiltViewModelMap = hiltViewModelMap;
        this.componentProvider = componentProvider;
    }
}
