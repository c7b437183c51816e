package app.imaging;

import android.content.Context;

import java.security.MessageDigest;

import app.transform.StoreHolder;

import app.resource.ResourceHolder;

public final class IdentityTransformation implements StoreHolder {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    /**
     * Adds nothing to the digest, so the cache key stays unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
    }

    @Override
    public ResourceHolder transform(Context context, ResourceHolder resource, int outWidth, int outHeight) {
        // Returns the same reference whatever outWidth and outHeight are.
        return resource;
    }
}
