/*
 * Base activity that hooks dependency injection into the activity lifecycle. The component manager
 * is built lazily, only once, and backs generatedComponent. The default view model factory wraps
 * the framework factory in a DelegatingViewModelFactory fed by AppComponent2's key map and
 * handler. onCreate fetches a retained ViewModelHolder to reach a SavedStateHolder and fills in
 * its creation extras, and onDestroy clears them.
 */
package app.viewmodel2;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFileManagerActivity;
import app.di.activity.ActivityComponentHolder;
import app.di.activity.ActivityViewModelFactory;
import app.di.activity.SavedStateHolder;
import app.di.activity.ViewModelHolder;
import app.hilt.internal.ComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.tint.AppUtils;
import app.viewmodel.DelegatingViewModelFactory;
import app.viewmodel.FactoryDependencies;
import app.viewmodel.ViewModelComponentBuilder;

import com.zenbeno.app.MainActivity;

import java.util.Objects;

public abstract class BaseComponentActivity extends BaseFileManagerActivity
        implements GeneratedComponentManager {

    /**
     * Volatile so the unlocked null check in componentManager sees a fully built instance.
     */
    public volatile ComponentManager componentManagerCache;
    public SavedStateHolder savedStateHolder;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseComponentActivity() {
        // Registered in the constructor so the listener is in place when the context becomes
        // available during creation; the cast requires every subclass to be a MainActivity.
        addOnContextAvailableListener(new MainActivityContextListener((MainActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                // Second check under the lock, so two threads that both pass the first check still
                // create only one manager.
                if (componentManagerCache == null) {
                    componentManagerCache = new ComponentManager(this);
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        FactoryDependencies component =
                ((AppComponent2) (ViewModelComponentBuilder) AppUtils.findComponent(this, ViewModelComponentBuilder.class)).provideViewModelFactory();
        return new DelegatingViewModelFactory(
                component.hiltViewModelMap, Objects.requireNonNull(defaultFactory), component.componentProvider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a generated application component nothing is fetched, so savedStateHolder stays
        // null and onDestroy skips its reset.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentHolder holder = componentManager().holder;

            ViewModelHolder viewModelHolder = new ViewModelProvider(holder.owner,
                    new ActivityViewModelFactory(holder.savedStateOwner))
                    .get(ViewModelHolder.class);

            savedStateHolder = viewModelHolder.savedStateHolder;

            // Filled only when empty, so a holder kept across recreation keeps its earlier extras.
            if (savedStateHolder.creationExtras == null) {
                savedStateHolder.creationExtras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHolder != null) {
            savedStateHolder.creationExtras = null;
        }
    }
}
