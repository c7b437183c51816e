/*
 * Creates view models one request at a time. Each create call builds a ViewModelFactoryHolder of
 * eleven ComponentFactory objects over the singleton component, resolves it as a
 * ViewModelEntryPoint, and turns it into a map from fully qualified class name to factory. The
 * requested class is served either by its mapped factory or, when an assisted factory is found, by
 * the creation callback read from CreationExtras. Every returned view model gets a
 * MainThreadCloseables closer attached.
 */
package app.viewmodel;

import app.collect.ImmutableMap;
import app.collect.ImmutableMapBuilder;

import kotlin.jvm.functions.Function1;


import app.network.DelegatingHandler;

import app.tint.AppUtils;

import app.viewmodel2.SingletonComponentImpl;
import app.viewmodel2.ComponentFactory;
import app.viewmodel2.ViewModelFactoryHolder;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.io.Closeable;

public final class AssistedViewModelFactory implements ViewModelProvider.Factory {
    public final DelegatingHandler componentProvider;

    public AssistedViewModelFactory(DelegatingHandler delegatingHandler) {
        this.componentProvider = delegatingHandler;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // A fresh instance is made per call and nothing in this method adds to its set; it becomes
        // the view model's closer at the end.
        final MainThreadCloseables mainThreadCloseables = new MainThreadCloseables();
        // The SavedStateHandle is built only for its side effect: AndroidX throws here if the
        // extras lack the owner entries it needs, so the request fails before any factory work.
        SavedStateHandleSupport.createSavedStateHandle(extras).getClass();
        // The cast assumes the handler's target is the singleton component, which all eleven
        // factories below share.
        SingletonComponentImpl singletonComponentImpl = (SingletonComponentImpl) this.componentProvider.target;
        ViewModelFactoryHolder factoryHolder = new ViewModelFactoryHolder();
        // The factories differ only in their index, 0 through 10; every one gets the same second
        // argument 1.
        factoryHolder.dashboardFactory = new ComponentFactory(singletonComponentImpl, 0, 1);
        factoryHolder.scanFactory = new ComponentFactory(singletonComponentImpl, 1, 1);
        factoryHolder.junkFactory = new ComponentFactory(singletonComponentImpl, 2, 1);
        factoryHolder.duplicateFactory = new ComponentFactory(singletonComponentImpl, 3, 1);
        factoryHolder.fileManagerFactory = new ComponentFactory(singletonComponentImpl, 4, 1);
        factoryHolder.sensorFactory = new ComponentFactory(singletonComponentImpl, 5, 1);
        factoryHolder.batteryFactory = new ComponentFactory(singletonComponentImpl, 6, 1);
        factoryHolder.appsFactory = new ComponentFactory(singletonComponentImpl, 7, 1);
        factoryHolder.permissionFactory = new ComponentFactory(singletonComponentImpl, 8, 1);
        factoryHolder.aboutFactory = new ComponentFactory(singletonComponentImpl, 9, 1);
        factoryHolder.mainFactory = new ComponentFactory(singletonComponentImpl, 10, 1);
        // The holder is passed in and the resolved result replaces it for the map below; getClass
        // throws NullPointerException if nothing came back.
        final ViewModelFactoryHolder viewModelFactoryHolder = (ViewModelFactoryHolder) AppUtils.findComponent(factoryHolder, ViewModelEntryPoint.class);
        viewModelFactoryHolder.getClass();
        // Capacity 11 matches the eleven entries. Keys are class names, not field names: for
        // example app.battery.ui.BatteryViewModel maps to permissionFactory, the factory built
        // with index 8.
        ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder(11);
        immutableMapBuilder.put("app.list.DetailsViewModel", viewModelFactoryHolder.dashboardFactory);
        immutableMapBuilder.put("app.ui.observers.BluetoothInfoViewModel", viewModelFactoryHolder.scanFactory);
        immutableMapBuilder.put("app.device.InfoViewModel", viewModelFactoryHolder.junkFactory);
        immutableMapBuilder.put("app.ui.junk.ItemModel", viewModelFactoryHolder.duplicateFactory);
        immutableMapBuilder.put("junk.success.observers.SuccessViewModel", viewModelFactoryHolder.fileManagerFactory);
        immutableMapBuilder.put("app.ui.itemlist.ItemListModel", viewModelFactoryHolder.sensorFactory);
        immutableMapBuilder.put("app.viewmodel2.MainViewModel", viewModelFactoryHolder.batteryFactory);
        immutableMapBuilder.put("app.hilt.fragment.OnboardingViewModel", viewModelFactoryHolder.appsFactory);
        immutableMapBuilder.put("app.battery.ui.BatteryViewModel", viewModelFactoryHolder.permissionFactory);
        immutableMapBuilder.put("app.sensors.SensorsViewModel", viewModelFactoryHolder.aboutFactory);
        immutableMapBuilder.put("splash.ListModel", viewModelFactoryHolder.mainFactory);
        ImmutableMap viewModelMap = immutableMapBuilder.build();
        // Checked before getName is called, so a null class gives IllegalArgumentException rather
        // than NullPointerException.
        if (modelClass == null) {
            throw new IllegalArgumentException("Key must be a class");
        }
        ComponentFactory viewModelProviderEntry = (ComponentFactory) viewModelMap.get(modelClass.getName());
        // CreationExtras yields null when the caller supplied no callback under the key shared
        // with DelegatingViewModelFactory.
        final Function1 creationCallback = (Function1) extras.get(DelegatingViewModelFactory.CREATION_KEY);
        ((ViewModelEntryPoint) AppUtils.findComponent(factoryHolder, ViewModelEntryPoint.class)).getClass();
        // Looked up by the Class itself in ImmutableMap.EMPTY; a null result selects the
        // plain-factory branch.
        Object assistedFactory = ImmutableMap.EMPTY.get(modelClass);
        ViewModel create;
        // Four cases fail: a callback without an assisted factory, neither kind of factory, a
        // class in both maps, or an assisted factory without a callback. Trace: BatteryViewModel
        // with no callback has a null assistedFactory and maps to permissionFactory, so its get
        // builds the model.
        if (assistedFactory == null) {
            if (creationCallback != null) {
                throw new IllegalStateException(new StringBuilder("Found creation callback but class ").append(modelClass.getName()).append(" does not have an assisted factory specified in @HiltViewModel.").toString());
            }
            if (viewModelProviderEntry == null) {
                throw new IllegalStateException(new StringBuilder("Expected the @HiltViewModel-annotated class ").append(modelClass.getName()).append(" to be available in the multi-binding of @HiltViewModelMap but none was found.").toString());
            }
            create = (ViewModel) viewModelProviderEntry.get();
        } else {
            if (viewModelProviderEntry != null) {
                throw new AssertionError(new StringBuilder("Found the @HiltViewModel-annotated class ").append(modelClass.getName()).append(" in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.").toString());
            }
            if (creationCallback == null) {
                throw new IllegalStateException(new StringBuilder("Found @HiltViewModel-annotated class ").append(modelClass.getName()).append(" using @AssistedInject but no creation callback was provided in CreationExtras.").toString());
            }
            create = (ViewModel) creationCallback.invoke(assistedFactory);
        }
        // The view model closes this closer when it is cleared, so closeAll runs then and must be
        // on the main thread.
        create.addCloseable((Closeable) mainThreadCloseables::closeAll);
        return create;
    }
}
