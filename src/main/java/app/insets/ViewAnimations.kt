/*
 * Runs view animations on the main thread. animateAfterDelay posts a DelayedAnimation runnable to
 * a main-looper Handler. playScaleAndFade plays a scale-and-fade set, then posts another
 * DelayedAnimation on the same handler.
 */
package app.insets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

object ViewAnimations {
    /**
     * Animate the given ImageView after a delay
     */
    fun animateAfterDelay(view: ImageView, delay: Long, nextDelay: Long, animationDuration: Long, alpha: Float
    ) {
        // Because the handler uses the main looper, the posted runnable runs on the UI thread
        // whichever thread calls this.
        Handler(Looper.getMainLooper()).apply {
            postDelayed(
                DelayedAnimation(view, alpha, this, nextDelay, animationDuration),
                delay
            )
        }
    }

    fun playScaleAndFade(
        alpha: Float,
        nextDelay: Long,
        animationDuration: Long,
        handler: Handler,
        imageView: View
    ) {
        // Scale and alpha go from their current values to the targets over a fixed 1000 ms, while
        // animationDuration is only passed on.
        val scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f).setDuration(1000)
        val scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f).setDuration(1000)
        val fade = ObjectAnimator.ofFloat(imageView, View.ALPHA, alpha).setDuration(1000)

        AnimatorSet().apply {
            playTogether(scaleX, scaleY, fade)
            start()
        }

        // start() does not block, so this post fires nextDelay ms after the set starts, not after
        // it ends.
        handler.postDelayed(
            DelayedAnimation(alpha, animationDuration, nextDelay, handler, imageView),
            nextDelay
        )
    }
}
