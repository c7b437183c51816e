/*
 * Turns a cache key into a hex string of its message digest. It caches the results and borrows
 * digests from a thread-safe pool.
 */
package app.cache;

import util.HexUtil;
import util.StoreHolder;

import pool.FactoryPools;
import pool.Pool;

import graphics.StubFactory;
import key.CacheKey;

public final class SafeKeyGenerator {
   /**
    * Bounded at 1000 by the store's size measure.
    */
   public final StoreHolder safeKeyCache = new StoreHolder(1000L);
   public final Pool digestPool;

   public SafeKeyGenerator() {
      this.digestPool = FactoryPools.threadSafe(10, new StubFactory(15));
   }

   public final String computeSafeKey(CacheKey key) {
      String secure;
      synchronized(this.safeKeyCache) {
         secure = (String)this.safeKeyCache.get(key);
      }

      if (secure == null) {
         // Released in the finally block, so the pool gets the digest back even if hashing throws.
         PooledDigest pooledDigest = (PooledDigest)this.digestPool.acquire();

         try {
            key.updateDigest(pooledDigest.digest);
            byte[] digestResult = pooledDigest.digest.digest();

            char[] charset = HexUtil.HEX_BUFFER;
            // The hex buffer is shared, so it is locked while written; each byte fills two chars,
            // high nibble first, so 0x3C indexes digits 3 then 12.
            synchronized(charset) {
               for(int index = 0; index < digestResult.length; ++index) {
                  int byteVal = digestResult[index] & 255;
                  int offset = index * 2;
                  charset[offset] = HexUtil.HEX_DIGITS[byteVal >>> 4];
                  charset[offset + 1] = HexUtil.HEX_DIGITS[byteVal & 15];
               }

               secure = new String(charset);
            }
         } finally {
            this.digestPool.release(pooledDigest);
         }
      }

      synchronized(this.safeKeyCache) {
         this.safeKeyCache.put(key, secure);
         return secure;
      }
   }
}
