/*
 * Wraps a MessageDigest so it can be pooled and reused, with a per-instance state verifier the
 * pool can check.
 */
package app.cache;

import pool.StateVerifier;
import pool.Verifiable;

import java.security.MessageDigest;

public final class PooledDigest implements Verifiable {
   public final MessageDigest digest;
   public final StateVerifier stateVerifier = new StateVerifier();

   public PooledDigest(MessageDigest digest) {
      this.digest = digest;
   }

   @Override
   public final StateVerifier getStateVerifier() {
      return this.stateVerifier;
   }
}
