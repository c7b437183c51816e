/*
 * Immutable record pairing a timestamp with a DropReason handler; both are fixed when the entry is
 * built.
 */
package app.cache2;

public final class CacheEntry
{
    public final long         timestamp;
    public final DropReason   handler;

    public CacheEntry(long timestamp, DropReason handler)
    {
        this.timestamp = timestamp;
        this.handler = handler;
    }

}
