/*
 * Collects entries in insertion order, then wraps them as an ImmutableMap; put returns the builder
 * so calls chain.
 */
package app.collect;

import java.util.LinkedHashMap;

/**
 * Collects the entries of an ImmutableMap.
 */
public final class ImmutableMapBuilder {
    public final LinkedHashMap<Object, Object> entries;

    public ImmutableMapBuilder(int expectedSize) {
        // expectedSize only sets the initial capacity, and more entries still fit.
        entries = new LinkedHashMap<>(expectedSize);
    }

    public final ImmutableMapBuilder put(Object key, Object value) {
        // A repeated key replaces its value but keeps its first position.
        entries.put(key, value);
        return this;
    }

    public final ImmutableMap build() {
        return new ImmutableMap(entries);
    }
}
