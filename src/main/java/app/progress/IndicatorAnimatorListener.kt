/*
 * Forwards each frame of a ValueAnimator to a target, where the mode fixed at construction decides
 * how the target is treated. Mode 0 drives a CircularProgressBar, 1 redraws a ShimmerDrawable and
 * 2 runs an ActionLambda. Modes 3 to 6 and the default copy named animated values onto a
 * PageIndicatorView, reached through the target's b field, and then invalidate that view. The
 * target must be of the type its mode casts to; a mismatch throws ClassCastException on the first
 * frame.
 */
package app.progress

import android.animation.ValueAnimator
import app.dialog.ActionLambda
import com.facebook.shimmer.ShimmerDrawable
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.rd.PageIndicatorView
import v2.c
import v2.f_2
import v2.g_2
import v2.h_2

class IndicatorAnimatorListener(
    val target: Any,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    // The mode selects which kind of target this listener drives.
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                val pbar = target as CircularProgressBar
                var value = valueAnimator.getAnimatedValue()

                // Values that are not Float are ignored, so the bar is left unchanged for that
                // frame.
                if (value is Float) {
                    val progress = value as Float

                    if (pbar.indeterminateMode) {
                        CircularProgressBar.b(pbar, progress)
                    } else {
                        pbar.progress = progress
                    }

                    if (pbar.indeterminateMode) {
                        // Maps progress to degrees as a share of 100, so 25 gives 90.
                        var angle = (progress * 360) / 100

                        if (!CircularProgressBar.e(pbar.y)) {
                            // When the check on pbar.y fails, the angle is negated and the offset
                            // from 270 runs the other way.
                            angle = -angle
                        }

                        // With 270 as the base, progress 25 gives 360, or 180 when the angle was
                        // negated.
                        CircularProgressBar.c(pbar, 270.0f + angle)
                    }
                }
            }

            1 -> {
                (target as ShimmerDrawable).invalidateSelf()
            }

            2 -> {
                (target as ActionLambda).invoke()
            }

            3 -> {
                val animation = target as c
                // These names must match the properties the animator was built with;
                // getAnimatedValue returns null for an unknown name, and the non-null cast to Int
                // then throws.
                val colorValue = valueAnimator.getAnimatedValue("ANIMATION_COLOR") as Int
                val colorReverseValue = valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE") as Int
                val handler = animation.b

                // A null handler skips the view update, though the values have already been read.
                if (handler != null) {
                    val builder = handler.target as PageIndicatorView
                    builder.h = colorValue
                    builder.i = colorReverseValue
                    builder.invalidate()
                }
            }

            4 -> {
                val animation = target as f_2
                val colorValue = valueAnimator.getAnimatedValue("ANIMATION_COLOR") as Int
                val colorReverseValue = valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE") as Int
                // Radius and stroke values are read in pairs with their reverse counterparts, just
                // like the colors.
                val radiusValue = valueAnimator.getAnimatedValue("ANIMATION_RADIUS") as Int
                val radiusReverseValue = valueAnimator.getAnimatedValue("ANIMATION_RADIUS_REVERSE") as Int
                val strokeValue = valueAnimator.getAnimatedValue("ANIMATION_STROKE") as Int
                val strokeReverseValue = valueAnimator.getAnimatedValue("ANIMATION_STROKE_REVERSE") as Int
                val handler = animation.b

                if (handler != null) {
                    val builder = handler.target as PageIndicatorView
                    builder.h = colorValue
                    builder.i = colorReverseValue
                    builder.j = radiusValue
                    builder.k = radiusReverseValue
                    builder.m = strokeValue
                    builder.n = strokeReverseValue
                    builder.invalidate()
                }
            }

            5 -> {
                val animation = target as g_2
                val colorValue = valueAnimator.getAnimatedValue("ANIMATION_COLOR") as Int
                val colorReverseValue = valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE") as Int
                // This mode carries scale values into the same j and k fields that mode 4 fills
                // with radius values.
                val scaleValue = valueAnimator.getAnimatedValue("ANIMATION_SCALE") as Int
                val scaleReverseValue = valueAnimator.getAnimatedValue("ANIMATION_SCALE_REVERSE") as Int
                val handler = animation.b

                if (handler != null) {
                    val builder = handler.target as PageIndicatorView
                    builder.h = colorValue
                    builder.i = colorReverseValue
                    builder.j = scaleValue
                    builder.k = scaleReverseValue
                    builder.invalidate()
                }
            }

            6 -> {
                val animation = target as c
                // This mode updates only the x coordinate, on the same target type as mode 3.
                val xCoordinateValue = valueAnimator.getAnimatedValue("ANIMATION_X_COORDINATE") as Int
                val handler = animation.b

                if (handler != null) {
                    val builder = handler.target as PageIndicatorView
                    builder.q = xCoordinateValue
                    builder.invalidate()
                }
            }

            else -> {
                val animation = target as h_2
                val value = valueAnimator.getAnimatedValue() as Int
                // The animated Int is stored in the target's j field before it is read back, so
                // position always equals this frame's value.
                animation.j = value
                val handler = animation.b
                val left = animation.h
                val right = animation.i
                var position = animation.j
                // Requires b to be set: unlike the other modes there is no null check, and the
                // non-null assertion throws when b is null.
                val builder = handler!!.target as PageIndicatorView
                builder.o = left
                builder.p = right
                builder.s = position
                builder.invalidate()
            }
        }
    }
}
