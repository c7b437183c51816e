/*
 * Hilt-style base for the onboarding fragment: it lazily creates one ComponentManager per
 * fragment, wraps the fragment context and layout inflater in ContextWrapper2, and routes default
 * ViewModel factories through ViewModelFactories. Both onAttach overloads build the wrapper before
 * the one-time injection step, which injectedFlag guards so a later attach does not repeat it. The
 * Activity overload also rejects reattachment to an activity different from the one the existing
 * wrapper resolves to.
 */
package app.hilt.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenbeno.app.ui.onboarding.OnboardingFragment;

public abstract class OnboardingFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads.
     */
    public volatile ComponentManager component;
    public final Object lock=  new Object();
    /**
     * Set from ContextUtils2 when the wrapper is built; when true, getContext keeps returning the
     * wrapper even after the base fragment context becomes null.
     */
    public boolean injected;
    public ContextWrapper2 componentManager;
    public boolean injectedFlag = false;

    public OnboardingFragmentBase() {
    }


    @Override
    public final Object generatedComponent() {
        // The unsynchronized read skips the lock once the manager exists, and the second read
        // inside the lock stops two threads from both creating one.
        if (this.component == null) {
            synchronized(this.lock) {
                if (this.component == null) {
                    this.component = new ComponentManager(this);
                }
            }
        }

        return this.component.generatedComponent();
    }

    public final void initContextWrapper() {
        // Builds the wrapper only once; later calls keep the first wrapper even if the base
        // context changes.
        if (this.componentManager == null) {
            this.componentManager = new ContextWrapper2(super.getContext(), this);
            this.injected = ContextUtils2.isContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        // Returns null before attach or after detach, unless the flag from isContextFixDisabled
        // was set, in which case the wrapper built earlier is returned.
        if (super.getContext() == null && !this.injected) {
            return null;
        } else {
            initContextWrapper();
            return this.componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean valid;
        // valid is false only when a wrapper already exists and resolves to another activity; a
        // first attach or a reattach to the same activity passes.
        if (this.componentManager != null && ComponentManager.findActivity(this.componentManager) != activity) {
            valid = false;
        } else {
            valid = true;
        }

        Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // The cast throws ClassCastException if the generated component does not implement
            // Transformation.
            Transformation injector = (Transformation) this.generatedComponent();
            OnboardingFragment fragment = (OnboardingFragment) this;
            // nothing is injected; the component is only cast and null-checked
            injector.getClass();
        }

    }

    /**
     * Unlike the Activity overload, this one does not check that the activity matches the existing
     * wrapper.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            Transformation injector = (Transformation) this.generatedComponent();
            OnboardingFragment fragment = (OnboardingFragment) this;
            // nothing is injected; the component is only cast and null-checked
            injector.getClass();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper makes views inflated by this fragment see the
        // wrapped context rather than the raw one.
        return inflater.cloneInContext(new ContextWrapper2(inflater, this));
    }
}
