package app.di.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Where an activity's retained component lives: the owner's ViewModelStore, and the context whose
 * application holds the singleton component.
 */
public final class ActivityComponentHolder {
    public final ViewModelStoreOwner owner;
    public final Context savedStateOwner;

    public ActivityComponentHolder(ViewModelStoreOwner owner, Context savedStateOwner) {
        this.owner = owner;
        this.savedStateOwner = savedStateOwner;
    }
}
