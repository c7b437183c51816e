/*
 * Connects a fragment to a Hilt component. It builds one ComponentManager per instance on first
 * need and wraps the host context in a ContextWrapper2, which getContext and the layout inflater
 * then hand out. Default view model creation is routed through ViewModelFactories. Whichever
 * onAttach overload runs first performs injection, and the shared injected flag keeps it to one
 * run. Both overloads create the wrapper context before that step.
 */
package app.battery.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import app.util.ContextUtils2;
import app.hilt.internal.ComponentManager;
import app.hilt.internal.ContextWrapper2;
import dagger.hilt.internal.GeneratedComponentManager;
import app.viewmodel.ViewModelFactories;

import com.zenbeno.app.ui.info_battery.SectionBatteryFragment;

public abstract class BaseBatteryFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper2 viewContext;
    public boolean contextInjected;
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager
     * without taking componentLock on every call.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager.
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureContext() {
        // The wrapper is built only on the first call and kept afterwards, so later calls reuse it
        // even if the base context changes.
        if (this.viewContext == null) {
            Context context = super.getContext();
            this.viewContext = new ContextWrapper2(context, this);
            this.contextInjected = ContextUtils2.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, so null is returned unless an earlier
        // ensureContext set contextInjected, in which case the stored wrapper is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureContext();
        return this.viewContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper2 context = this.viewContext;
        // Passes on the first attach; on a later attach it fails unless the existing wrapper
        // resolves to this same activity.
        Preconditions.checkState(context == null || ComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // The flag is shared with the other onAttach overload, so the injection step runs once per
        // instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        // The cast throws ClassCastException unless this instance is a SectionBatteryFragment;
        // getClass on the injector throws NullPointerException if the component is null.
        SectionBatteryFragment fragment = (SectionBatteryFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call makes a new ContextWrapper2 tied to this fragment, so inflated views see the
        // wrapper rather than the bare host context.
        return inflater.cloneInContext(new ContextWrapper2(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        SectionBatteryFragment fragment = (SectionBatteryFragment) this;
        injector.getClass();
    }
}
