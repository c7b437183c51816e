package app.keys;

import app.collect.ImmutableMap;

/**
 * The names of the view-model classes that the DI creates.
 */
public final class HiltViewModelMap {
    public final ImmutableMap keys;

    public HiltViewModelMap(ImmutableMap keys) {
        this.keys = keys;
    }

    public final boolean containsKey(Object key) {
        return keys.containsKey(key);
    }
}
