package splash

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.util2.getBooleanPrefOrDefault
import com.zenbeno.app.R
import com.zenbeno.app.ui.splash.SplashFragment

/**
 * Posted by the splash. kind 0: starts watching the main state (an interstitial that is ready ends
 * the splash early); kind 1: leaves the splash, a first start to the onboarding, later starts to home.
 */
class SplashRunnable(private val fragment: SplashFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        when (kind) {
            0 -> fragment.observeMainState()
            else -> {
                val controller = fragment.findNavController()
                if (controller.currentDestination?.id != R.id.loading) return
                // the splash leaves the back stack either way, so back never returns to it
                if (fragment.requireContext().getBooleanPrefOrDefault("ALPHA_FIRST_START_APP", true)) {
                    controller.navigate(
                        R.id.onboardingFragment, null,
                        NavOptions.Builder().setPopUpTo(R.id.loading, true).build(),
                    )
                } else {
                    controller.navigate(R.id.nav_home)
                }
            }
        }
    }
}
