package sensors

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import app.permission.ui.MultiAnimatorListener
import app.ui.binding.ButtonPairBinding
import com.zenbeno.app.ui.sensors.sensors_ui.BrokenPixelFragment
import java.util.Random

/**
 * Runs for 30000 ms and ticks every interval ms; quotes must not be empty, or nextInt(0) throws
 * IllegalArgumentException.
 */
class BrokenPixelTimer(val fragment: BrokenPixelFragment, val quotes: IntArray, interval: Long) :
    CountDownTimer(30000, interval) {

    /**
     * Each tick starts a new 1000 ms animator, so when interval is below 1000 ms the transitions
     * overlap.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Remember the current color as the previous one.
        fragment.previousColor = fragment.currentColor

        // Pick a new color from an array of predefined quotes (colors).
        val random = Random()
        // The index runs from 0 to size - 1, and the same color can be picked twice in a row.
        fragment.currentColor = quotes[random.nextInt(quotes.size)]

        // Animate the color transition from the previous color to the new color.
        val valueAnimator = ValueAnimator()
        val binding: ButtonPairBinding = fragment.binding
        val testView = binding.testView

        // Animate from the previous color to the new one.
        valueAnimator.setIntValues(fragment.previousColor, fragment.currentColor)

        // Use ArgbEvaluator to smoothly transition between colors in the RGB space.
        valueAnimator.setEvaluator(ArgbEvaluator())

        // Add an update listener to apply the color change to the test view.
        valueAnimator.addUpdateListener(MultiAnimatorListener(testView, 4))

        // Set the duration of the transition to 1000 milliseconds (1 second).
        valueAnimator.duration = 1000

        // Start the animation.
        valueAnimator.start()
    }


    /**
     * Runs once after the full 30 seconds, unless the timer is cancelled first.
     */
    override fun onFinish() {
        fragment.advance(true)
    }
}
