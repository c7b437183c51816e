/*
 * Android Application that exposes a dependency-injection component and, at startup, builds that
 * component before starting the Adjust SDK. onCreate hands off to initDependencies, which creates
 * the component once and then runs the base Application.onCreate; only after that is Adjust
 * configured and initialized.
 */
package com.zenbeno.app;

import app.network.DelegatingHandler;

import app.hilt.internal.ComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import app.viewmodel2.AppComponent;

public final class App extends Application implements GeneratedComponentManager {

    /**
     * Guards initDependencies so the component is built at most once per process, even if the
     * method is called again.
     */
    public boolean initialized = false;

    public final ComponentManager component = new ComponentManager(new DelegatingHandler(this, 23));

    @Override
    public final void onCreate() {
        initDependencies();

        // The Adjust app token comes from a string resource rather than being held in code.
        String appToken = getString(2132017211);
        String environment = "production";
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.WARN);

        // Initialize Adjust SDK
        Adjust.initSdk(config);
    }

    @Override
    public final Object generatedComponent() {
        // Hilt lookups reach the component through this method, using the same manager that
        // initDependencies uses.
        return component.get();
    }

    public final void initDependencies() {
        if (!initialized){
            initialized = true;
            // Builds the application component on first start
            ((AppComponent) component.get()).getClass();
        }

        // This call sits outside the guard, so every call runs Application.onCreate. onCreate
        // depends on it, because onCreate never calls super itself.
        super.onCreate();
    }
}
