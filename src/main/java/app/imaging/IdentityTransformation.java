/*
 * A Glide Transformation that hands back the same resource object for any input, shared through
 * INSTANCE.
 */
package app.imaging;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    /**
     * Writes nothing into the digest, so using it leaves cache keys unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
