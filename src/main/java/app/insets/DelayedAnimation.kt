package app.insets

import android.os.Handler
import android.view.View

/**
 * One step of the pulse of [ViewAnimations]: plays the scale and fade on [view], which posts the
 * next step on [handler].
 */
class DelayedAnimation(
    val view: View,
    val alpha: Float,
    val handler: Handler,
    val nextDelay: Long,
    val animationDuration: Long
) : Runnable {

    constructor(alpha: Float, nextDelay: Long, animationDuration: Long, handler: Handler, view: View) :
        this(view, alpha, handler, nextDelay, animationDuration)

    override fun run() {
        ViewAnimations.playScaleAndFade(alpha, nextDelay, animationDuration, handler, view)
    }
}
