/*
 * Size-bounded key-to-resource store that weighs each entry by its resource size. On eviction it
 * hands the resource to the encoder's recycler when one is set.
 */
package app.cache;

import key.CacheKey;
import resource.ResourceEncoder;
import resource.ResourceHolder;
import util.StoreHolder;

public final class SizedLruCache extends StoreHolder {
   public ResourceEncoder pool;

   @Override
   public final int sizeOf(Object item) {
      ResourceHolder resource = (ResourceHolder) item;
      // A null entry counts as 1, so it still takes room.
      return resource == null ? 1 : resource.getSize();
   }

   @Override
   public final void onItemEvicted(Object item, Object value) {
      CacheKey key = (CacheKey) item;
      ResourceHolder resource = (ResourceHolder) value;
      ResourceEncoder pool = this.pool;
      if (pool != null && resource != null) {
         pool.recycler.recycle(resource, true);
      }
   }

   public SizedLruCache(long size) {
      super(size);
   }
}
