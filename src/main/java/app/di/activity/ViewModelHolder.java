package app.di.activity;

import androidx.lifecycle.ViewModel;

import app.viewmodel2.ActivityComponentImpl;

/**
 * Keeps the activity-retained component and its saved-state holder while the activity is recreated.
 */
public final class ViewModelHolder extends ViewModel {
    public final ActivityComponentImpl component;
    public final SavedStateHolder savedStateHolder;

    public ViewModelHolder(ActivityComponentImpl component, SavedStateHolder savedStateHolder) {
        this.component = component;
        this.savedStateHolder = savedStateHolder;
    }
}
