/*
 * Hilt-style base for the permission request bottom sheet, built on BaseBottomSheetFragment.
 * generatedComponent lazily creates one ComponentManager, getContext and onGetLayoutInflater
 * expose ContextWrapper2 instead of the raw context, and default ViewModel factories go through
 * ViewModelFactories. Each onAttach overload sets up the wrapper first and then runs a one-time
 * step that casts the component to DropBatch, with injectedFlag keeping that step to the first
 * attach.
 */
package app.permission.ui;

import dagger.hilt.internal.GeneratedComponentManager;
import app.hilt.internal.ComponentManager;
import app.hilt.internal.ContextWrapper2;
import dagger.hilt.internal.Preconditions;
import app.util.ContextUtils2;
import app.viewmodel.ViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbeno.app.ui.permission.PermissionRequestFragment;

/**
 * Provides getDefaultViewModelProviderFactory() override
 * via ViewModelFactories utility.
 */
public abstract class PermissionRequestFragmentBase extends BaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * Guards only creation of componentManager in generatedComponent.
     */
    public final Object lock = new Object();
    /**
     * Comes from ContextUtils2 when the wrapper is first built; when true, getContext still
     * returns the wrapper after the base context becomes null.
     */
    public boolean injected;
    /**
     * Guards the one-time cast in onAttach so a repeated attach skips it.
     */
    public boolean injectedFlag = false;
    /**
     * Created once and reused; findActivity on it is what onAttach(Activity) compares against the
     * new activity.
     */
    public ContextWrapper2 contextWrapper;
    /**
     * volatile so the double-checked read in generatedComponent sees a fully constructed manager.
     */
    public volatile ComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // The first null check avoids locking on every call; the second, inside the lock, keeps
        // two threads from both creating a manager.
        if (componentManager == null) {
                synchronized (lock) {
                    if (componentManager == null) {
                        componentManager = new ComponentManager(this);
                    }
                }
            }
        return componentManager.generatedComponent();
    }

    // -----------------------------------------------------------------------
    // Context wrapper
    // -----------------------------------------------------------------------
    @Override
    public final Context getContext() {
        // Before attach, or after detach without the flag, callers get null rather than a wrapper
        // around a missing context.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        // Once built, the wrapper keeps its first base context for the life of this fragment.
        if (contextWrapper == null) {
            contextWrapper = new ContextWrapper2(super.getContext(), this);
            injected = ContextUtils2.isContextFixDisabled(super.getContext());
        }
    }

    // -----------------------------------------------------------------------
    // ViewModelProvider.Factory (Hilt-aware)
    // -----------------------------------------------------------------------
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean valid = true;
        // Fails only when an existing wrapper resolves to a different activity; a first attach
        // always passes.
        if ((contextWrapper != null) && (ComponentManager.findActivity(contextWrapper) != activity)) valid = false;

        Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextWrapper();

        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // The cast throws ClassCastException if the component does not implement DropBatch.
            DropBatch injector = (DropBatch)this.generatedComponent();
            PermissionRequestFragment f = (PermissionRequestFragment)this;
            // nothing is injected; the component is only cast and null-checked
            injector.getClass();
        }

    }

    /**
     * Unlike the Activity overload, this one does not compare the new context with the existing
     * wrapper.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injectedFlag) {
            injectedFlag = true;
            DropBatch injector = (DropBatch)this.generatedComponent();
            PermissionRequestFragment f = (PermissionRequestFragment)this;
            // nothing is injected; the component is only cast and null-checked
            injector.getClass();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone receive the wrapper as their context.
        return inflater.cloneInContext(new ContextWrapper2(inflater, this));
    }
}
