/*
 * Holds one raw ConcurrentHashMap, created with the instance and never replaced.
 */
package app.serial.internal;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
    public final ConcurrentHashMap handlers = new ConcurrentHashMap();
}
