package graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import buffers.ResourceBuffer
import app.cache.DiskCache
import app.cache.PooledDigest
import chart.ChartFrame
import encoding.EncoderFactory
import imaging.ImageBinder
import keys.CacheEntryListener
import keys.CacheKey
import loading.ImageResource
import loading.LoaderMapper
import loading.LoaderWrapper
import loading.ModelLoaderFactory
import loading.ResourceLoader
import app.monitoring.filter.UsageCollector
import pool.ResourcePool
import text.TextMeasureCallback
import text.TextPaintProvider
import text.TextStyleProvider
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Only create() depends on variant; every other member returns a fixed value, does nothing, or
 * passes straight to a platform or factory call.
 */
open class StubFactory(val variant: Int) : Transformation, TextPaintProvider, TextMeasureCallback, TextStyleProvider, CacheEntryListener, ImageBinder, ResourcePool, DiskCache, LoaderMapper {

    // Not supported by this stub.
    override fun shouldRetry(factor: Float): Boolean {
        // Any call throws IllegalStateException.
        throw IllegalStateException("not implemented")
    }

    // Not supported by this stub.
    override fun getBuffer(): ResourceBuffer {
        throw IllegalStateException("not implemented")
    }

    /**
     * Always false, whatever the factor.
     */
    override fun isLoaded(factor: Float): Boolean {
        return false
    }

    override fun write(key: CacheKey, collector: UsageCollector) {}

    override fun getProgress(): Float {
        return 0.0f
    }

    override fun setSize(size: Int) {}

    /**
     * Always true, which fits with clear doing nothing and getFile always returning null.
     */
    override fun isEmpty(): Boolean {
        return true
    }

    // Nothing to clear.
    override fun clear() {}

    // Nothing is cached, so there is never a file.
    override fun getFile(key: CacheKey): File? {
        return null
    }

    // Builds a loader that turns image resources into input streams.
    override fun load(factory: ModelLoaderFactory): ResourceLoader {
        val loader = factory.build(ImageResource::class.java, InputStream::class.java)
        return LoaderWrapper(loader, 1)
    }

    override fun createMutableBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // negative.
        return Bitmap.createBitmap(width, height, config)
    }

    override fun drawGrid(canvas: Canvas, innerFrame: ChartFrame, xLabelsPositions: ArrayList<*>, yLabelsPositions: ArrayList<*>) {}

    override fun getScale(): Float {
        return 1.0f
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * The digest is left untouched, so neither the key bytes nor the value are hashed here.
     */
    override fun updateDigest(keyBytes: ByteArray?, value: Any?, digest: MessageDigest) {}

    override fun recycle(bitmap: Bitmap) {
        // A recycled bitmap must not be drawn or read afterwards.
        bitmap.recycle()
    }

    // Factory method for creating instances of different types based on the variant.
    override fun create(): Any {
        // Variant 10 gives an EncoderFactory; any other value gives a new PooledDigest with its
        // own SHA-256 instance on every call.
        return when (this.variant) {
            10 -> {
                // Create and return an EncoderFactory instance.
                EncoderFactory()
            }
            else -> {
                // Default case: Attempt to create a PooledDigest with SHA-256 algorithm.
                try {
                    // A missing algorithm surfaces as a RuntimeException carrying the original
                    // exception as its cause.
                    val sha256Digest = MessageDigest.getInstance("SHA-256")
                    PooledDigest(sha256Digest)
                } catch (e: NoSuchAlgorithmException) {
                    // Rethrow the exception as a runtime exception.
                    throw RuntimeException(e)
                }
            }
        }
    }
}
