/*
 * Key-addressed disk store contract: fetch a key's file or write its entry through a collector.
 */
package app.cache;

import java.io.File;

import app.monitoring.filter.UsageCollector;
import key.CacheKey;

public interface DiskCache {
   File getFile(CacheKey key);

   void write(CacheKey key, UsageCollector writer);
}
