/*
 * Wraps a map in a read-only view; get and containsKey pass straight through to it.
 */
package app.collect;

import java.util.Collections;
import java.util.Map;

/**
 * A map that can't be changed once built.
 */
public final class ImmutableMap {
    public static final ImmutableMap EMPTY = new ImmutableMap(Collections.emptyMap());
    public final Map<Object, Object> map;

    public ImmutableMap(Map<Object, Object> map) {
        // This is only a view: later changes to the passed map, such as more puts on the builder,
        // still show through.
        this.map = Collections.unmodifiableMap(map);
    }

    public final Object get(Object key) {
        return map.get(key);
    }

    public final boolean containsKey(Object key) {
        return map.containsKey(key);
    }
}
