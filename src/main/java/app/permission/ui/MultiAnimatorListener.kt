/*
 * Animator update listener picked by type: 0 shows the animated value as gigabytes to two decimals
 * on the onboarding fragment, and 4 paints the target view's background with the animated color;
 * other types are ignored.
 */
package app.permission.ui

import android.animation.ValueAnimator
import android.view.View
import com.zenbeno.app.ui.permission.PermissionOnboardingFragment

class MultiAnimatorListener(
    private val target: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.type) {
            0 -> {
                val fragment = this.target as PermissionOnboardingFragment
                val binding = fragment.binding
                binding.storageSizeText.text =
                    String.format("%.2f Gb", animation.getAnimatedValue())
            }
            4 -> (this.target as View).setBackgroundColor(animation.animatedValue as Int)
        }
    }
}
