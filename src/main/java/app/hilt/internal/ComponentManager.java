/*
 * Creates the DI component for one owner on first request and returns that same object afterwards.
 * Each constructor sets one source, and create picks its path by which field is set: supplier,
 * then holder for an activity, otherwise the fragment. The activity path reads a ViewModelHolder
 * from the activity's ViewModelStore, so its component outlives configuration changes. The
 * fragment path builds on its host activity's component, so that activity must implement
 * GeneratedComponentManager.
 */
package app.hilt.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.activity.ActivityComponentHolder;
import app.di.activity.ActivityViewModelFactory;
import app.di.activity.ViewModelHolder;
import app.viewmodel2.ActivityComponentImpl;
import app.viewmodel2.AppComponent2;
import app.viewmodel2.FragmentComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

import javax.inject.Provider;

/**
 * Builds the component of its owner once: for the application from the supplier, for an activity
 * from the retained component kept in the activity's ViewModelStore, for a fragment from its
 * activity's component.
 */
public final class ComponentManager implements GeneratedComponentManager<Object> {
    public final Provider<?> supplier;
    public final ActivityComponentHolder holder;
    public final Fragment fragment;
    public final Object lock = new Object();
    /**
     * Volatile so a component written inside the lock is seen whole by threads that read it
     * without locking.
     */
    public volatile Object component;

    public ComponentManager(Provider<?> supplier) {
        this.supplier = supplier;
        this.holder = null;
        this.fragment = null;
    }

    public ComponentManager(ComponentActivity activity) {
        this.supplier = null;
        this.holder = new ActivityComponentHolder(activity, activity);
        this.fragment = null;
    }

    public ComponentManager(Fragment fragment) {
        this.supplier = null;
        this.holder = null;
        this.fragment = fragment;
    }

    public final Object get() {
        return generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the component exists; the second check inside
        // stops two racing threads from each creating one.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = create();
                }
            }
        }
        return component;
    }

    private Object create() {
        if (supplier != null) {
            return supplier.get();
        }
        if (holder != null) {
            ViewModelHolder viewModelHolder = new ViewModelProvider(holder.owner,
                    new ActivityViewModelFactory(holder.savedStateOwner)).get(ViewModelHolder.class);
            ActivityComponentImpl retained = viewModelHolder.component;
            // A new wrapper for each manager, around the retained activity component and its
            // singleton component.
            return new AppComponent2(retained.singletonComponent, retained);
        }
        // Before attachment there is no host activity to take the parent component from.
        if (fragment.getHost() == null) {
            throw new IllegalStateException("Hilt Fragments must be attached before creating the component.");
        }
        Object activityComponent = ((GeneratedComponentManager<?>) fragment.requireActivity()).generatedComponent();
        return new FragmentComponentImpl((AppComponent2) activityComponent);
    }

    public static Context findActivity(Context context) {
        // Peels wrappers until an Activity; with none in the chain, the innermost non-wrapper
        // context, such as the application, is returned.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
