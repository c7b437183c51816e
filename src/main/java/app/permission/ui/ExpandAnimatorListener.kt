/*
 * Animator update listener for type 0 that writes the passed animation's value as a percentage
 * into the onboarding fragment's text and sets its progress bar; other types do nothing.
 */
package app.permission.ui

import android.animation.ValueAnimator
import com.zenbeno.app.ui.permission.PermissionOnboardingFragment

class ExpandAnimatorListener(
    private val type: Int,
    private val target: Any,
    private val extra: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.type) {
            0 -> {
                val fragment = this.target as PermissionOnboardingFragment
                val valueAnimator = this.extra as ValueAnimator
                val binding = fragment.binding
                binding.storageUsageText.text =
                    "${animation.getAnimatedValue()} %"
                val binding2 = fragment.binding
                // The progress comes from the extra animator, not the one passed in, and its value
                // must be an Int.
                binding2.progress.progress = valueAnimator.getAnimatedValue() as Int * 1.0f
            }
        }
    }
}
