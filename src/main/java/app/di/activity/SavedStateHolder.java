package app.di.activity;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * The creation extras of the activity, held while it lives (cleared in onDestroy).
 */
public final class SavedStateHolder {
    public CreationExtras creationExtras;

    public SavedStateHolder(CreationExtras creationExtras) {
        this.creationExtras = creationExtras;
    }
}
