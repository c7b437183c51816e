package splash

import com.zenbeno.app.ui.splash.SplashFragment

/** Callback of the splash's interstitial (kind 0): shown or not, the splash goes on. */
class SplashAction(private val fragment: SplashFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (fragment.isAdded) fragment.navigateNext()
    }
}
