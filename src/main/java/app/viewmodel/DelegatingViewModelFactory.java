/*
 * Routes each view model request by class name: names in hiltViewModelKeys go to an
 * AssistedViewModelFactory built from the handler, and all others go to the default factory passed
 * in. Both create overloads follow the same rule. CREATION_KEY is the single shared key under
 * which a creation callback is read by AssistedViewModelFactory.
 */
package app.viewmodel;

import app.keys.HiltViewModelMap;
import app.network.DelegatingHandler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DelegatingViewModelFactory implements ViewModelProvider.Factory {
    public static final ViewModelKey CREATION_KEY = new ViewModelKey();
    public final HiltViewModelMap hiltViewModelKeys;
    public final ViewModelProvider.Factory defaultFactory;
    public final AssistedViewModelFactory hiltFactory;

    public DelegatingViewModelFactory(HiltViewModelMap hiltViewModelMap, ViewModelProvider.Factory factory, DelegatingHandler delegatingHandler) {
        this.hiltViewModelKeys = hiltViewModelMap;
        this.defaultFactory = factory;
        this.hiltFactory = new AssistedViewModelFactory(delegatingHandler);
    }

    @Override
    public final ViewModel create(Class modelClass) {
        return this.hiltViewModelKeys.containsKey(modelClass.getName()) ? this.hiltFactory.create(modelClass) : this.defaultFactory.create(modelClass);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return this.hiltViewModelKeys.containsKey(modelClass.getName()) ? this.hiltFactory.create(modelClass, extras) : this.defaultFactory.create(modelClass, extras);
    }
}
