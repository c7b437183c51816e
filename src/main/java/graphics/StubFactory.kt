package graphics

import android.graphics.Bitmap
import java.security.MessageDigest

/**
 * The class Room's @TypeConverters names for SectionDb and SensorDb. It holds no converter: both
 * tables store only integer, text and boolean columns. Every member returns a fixed value, does
 * nothing, or passes straight to a platform call.
 */
open class StubFactory(val variant: Int) {

    // Not supported by this stub.
    fun shouldRetry(factor: Float): Boolean {
        // Any call throws IllegalStateException.
        throw IllegalStateException("not implemented")
    }

    /**
     * Always false, whatever the factor.
     */
    fun isLoaded(factor: Float): Boolean {
        return false
    }

    fun getProgress(): Float {
        return 0.0f
    }

    fun setSize(size: Int) {}

    /**
     * Always true, which fits with clear doing nothing and getFile always returning null.
     */
    fun isEmpty(): Boolean {
        return true
    }

    // Nothing to clear.
    fun clear() {}

    fun createMutableBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // negative.
        return Bitmap.createBitmap(width, height, config)
    }

    fun getScale(): Float {
        return 1.0f
    }

    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * The digest is left untouched, so neither the key bytes nor the value are hashed here.
     */
    fun updateDigest(keyBytes: ByteArray?, value: Any?, digest: MessageDigest) {}

    fun recycle(bitmap: Bitmap) {
        // A recycled bitmap must not be drawn or read afterwards.
        bitmap.recycle()
    }
}
