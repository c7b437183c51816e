/*
 * A ViewModelProvider calls this when its store has no ViewModelHolder yet. It builds a fresh
 * activity component on top of the application's singleton component and pairs it with the
 * creation extras.
 */
package app.di.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.viewmodel2.ActivityComponentImpl;
import app.viewmodel2.SingletonComponentImpl;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Creates the ViewModelHolder that keeps an activity's retained component across recreation.
 */
public final class ActivityViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;

    public ActivityViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        SavedStateHolder savedStateHolder = new SavedStateHolder(extras);
        // The application context must implement GeneratedComponentManager and yield a
        // SingletonComponentImpl; otherwise these casts throw ClassCastException.
        SingletonComponentImpl singleton = (SingletonComponentImpl)
                ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
        // modelClass is not checked: whatever class is requested, a ViewModelHolder comes back.
        return (T) new ViewModelHolder(new ActivityComponentImpl(singleton), savedStateHolder);
    }
}
