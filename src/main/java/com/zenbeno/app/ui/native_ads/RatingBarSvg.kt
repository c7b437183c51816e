/*
 * Rebuilds the rating bar's progress drawable at construction so that each star image tiles across
 * the bar. wrapDrawable walks wrappers and layer lists recursively. It turns bitmap layers into
 * rounded shape drawables painted with a repeating shader, and it clips the progress layers so
 * they fill from the left according to the rating. Drawables that are not bitmaps are first drawn
 * into a bitmap. The first bitmap seen is cached, and onMeasure sizes the width from it.
 */
package com.zenbeno.app.ui.native_ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar

class RatingBarSvg(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(context, attrs, 0) {

    /**
     * Holds the first tile bitmap met while wrapping. It is null until wrapDrawable reaches a
     * BitmapDrawable, and onMeasure reads it.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * A new shape is built on each access. The eight values are x/y radius pairs for the four
     * corners, all 5 px.
     */
    private val drawableShape: Shape get() {
        val radius = 5f
        val outerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        return RoundRectShape(outerRadii, null, null)
    }

    /**
     * aClip is true only for layers whose id is progress or secondaryProgress.
     */
    fun wrapDrawable(drawable: Drawable, aClip: Boolean): Drawable {
        // Handle case of inner drawable
        if (drawable is DrawableWrapper) {
            val wrapper = drawable
            val inner = wrapper.drawable
            if (inner != null) {
                // The inner drawable is replaced in place, and the same wrapper is returned.
                wrapper.drawable = wrapDrawable(inner, aClip)
            }
            return drawable
        } else if (drawable is LayerDrawable) {
            val ld = drawable

            val n = ld.numberOfLayers
            val outD = arrayOfNulls<Drawable>(n)

            for (i in 0 until n) {
                val id = ld.getId(i)

                // Only the progress layers are clipped, so the background layer always draws the
                // full row of stars.
                val clip = id == android.R.id.progress || id == android.R.id.secondaryProgress

                outD[i] = this.wrapDrawable(ld.getDrawable(i), clip)
            }

            val outLd = LayerDrawable(outD)

            // The ids are copied onto the new layer list so the rating bar can still find its
            // progress layers.
            for (i in 0 until n) {
                outLd.setId(i, ld.getId(i))
            }

            return outLd
        } else if (drawable is BitmapDrawable) {
            val bd = drawable
            val bitmap = bd.bitmap
            if (cachedBitmap == null)
                cachedBitmap = bitmap
            val shapeDrawable = ShapeDrawable(drawableShape)
            // REPEAT tiles the star horizontally across the bar's width, while CLAMP extends the
            // edge pixels vertically.
            val bitmapShader = BitmapShader(
                bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.CLAMP
            )
            shapeDrawable.paint.shader = bitmapShader
            // Copying the color filter keeps any tint that was on the source bitmap.
            shapeDrawable.paint.colorFilter = bd.paint.colorFilter
            return if (aClip)
                // The clip reveals the shape from the left edge, in proportion to the drawable's
                // level.
                ClipDrawable(
                    shapeDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL
                )
            else
                shapeDrawable
        }
        val bd = drawable

        // The bitmap is 2 px wider than the drawable, and those columns stay transparent, leaving
        // a gap between tiled stars. For example, a 24 px star gives a 26 px tile.
        val bitmap =
            Bitmap.createBitmap(
                bd.intrinsicWidth + 2, bd.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        bd.setBounds(0, 0, bd.intrinsicWidth, bd.intrinsicHeight)
        bd.draw(canvas)

        // The drawable is now a BitmapDrawable, so this recursive call ends in the bitmap branch.
        return wrapDrawable(BitmapDrawable(resources, bitmap), aClip)
    }

    init {
        var drawable = progressDrawable
        // The cast requires the rebuilt progress drawable to be a LayerDrawable.
        drawable = wrapDrawable(drawable, false) as LayerDrawable
        progressDrawable = drawable
    }

    /**
     * The width is one tile per star, resolved against the width spec, and the height is kept from
     * super. For example, a 26 px tile with 5 stars asks for 130 px.
     */
    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        cachedBitmap ?.let {
            setMeasuredDimension(View.resolveSizeAndState(it.width * numStars, widthMeasureSpec, 0), measuredHeight)
        }
    }
}
