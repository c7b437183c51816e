/*
 * Builds the fragment's DI component on attach and exposes a wrapped context. generatedComponent
 * lazily creates one ComponentManager for this fragment under a double-checked lock, and that
 * manager in turn caches the component. getContext and onGetLayoutInflater both hand out
 * ContextWrapper2 instances around the host context, and both onAttach overloads create the
 * wrapper and the component eagerly; each step creates only once, so repeated calls leave them
 * unchanged.
 */
package app.hilt.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt base of a screen: builds the fragment component once, wraps the context, and gives the
 * fragment the DI's view-model factory. Nothing is injected into fields.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    public ContextWrapper2 contextWrapper;

    public HiltFragment() {
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attachment there is no host context, so no wrapper is built and null is returned.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ContextWrapper2(super.getContext(), this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cached wrapper is bound to the first activity; attaching to another one, as a
        // retained fragment would after recreation, is rejected rather than reusing it.
        if (contextWrapper != null && ComponentManager.findActivity(contextWrapper) != activity) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        initContextWrapper();
        generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper around the supplied inflater, so views inflated for this fragment see a
        // ContextWrapper2 as their context.
        return inflater.cloneInContext(new ContextWrapper2(inflater, this));
    }
}
