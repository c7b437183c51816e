package app.permission.ui

import android.animation.ValueAnimator
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.drawable.AutomaticToggle
import app.drawable.ShapeDrawable2
import app.ui.theme.ThemeContext
import com.zenbeno.app.ui.permission.PermissionOnboardingFragment
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.navigation.DrawerLayoutUtils

/**
 * One update listener for unrelated animations: type picks the branch, and target must be the
 * class that branch casts to or the cast throws.
 */
class MultiAnimatorListener(
    private val target: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.type) {
            0 -> {
                val fragment = this.target as PermissionOnboardingFragment
                val binding = fragment.binding
                // Two decimals in the default locale, so 1.5 shows as "1.50 Gb" and some locales
                // use a comma.
                binding.statusText.text =
                    String.format("%.2f Gb", animation.getAnimatedValue())
            }
            1 -> MaterialMainContainerBackHelper.a(this.target as ClippableRoundedCornerLayout, animation)
            2 -> DrawerLayoutUtils.a(this.target as DrawerLayout, animation)
            3 -> {
                val drawable = this.target as ShapeDrawable2
                val mode = drawable.updateMode
                // Forced updates redraw at once; otherwise the new progress goes to the layer
                if ((mode ?: AutomaticToggle.AUTOMATIC) == AutomaticToggle.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    val layer = drawable.rootLayer
                    // With no root layer the progress is not pushed anywhere.
                    if (layer != null) {
                        layer.setProgress(drawable.progressAnimator.currentProgress())
                    }
                }
            }
            // The animated value must be an Int, such as a colour from an ARGB animator.
            4 -> (this.target as View).setBackgroundColor(animation.animatedValue as Int)
            else -> {
                // Every type not matched above lands here.
                val themeContext = this.target as ThemeContext
                val intValue = animation.animatedValue as Int
                val toolbar = themeContext.toolbar
                if (toolbar != null) {
                    themeContext.updateImageViewForBlur(toolbar, intValue)
                }
            }
        }
    }
}
