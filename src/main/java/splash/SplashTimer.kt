package splash

import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import app.util2.getBooleanPrefOrDefault
import com.zenbeno.app.ui.progress.ProgressFragment
import com.zenbeno.app.ui.splash.SplashFragment

/**
 * Countdown of a loading screen; kind selects the screen and what the end does.
 * 0: the splash (fills its progress bar, then marks [ListModel.isLoaded] and goes on);
 * 1: the splash's fallback (goes on if the splash is still shown);
 * 2: the section progress screen's fallback (goes on if its own countdown has not finished).
 */
class SplashTimer(private val fragment: Fragment, private val kind: Int = 0) :
    CountDownTimer(if (kind == 0) SPLASH_MS else FALLBACK_MS, TICK_MS) {

    override fun onTick(millisUntilFinished: Long) {
        if (kind != 0) return
        val splash = fragment as SplashFragment
        if (!splash.isAdded) return
        val done = ((SPLASH_MS - millisUntilFinished) * 100 / SPLASH_MS).toInt()
        splash.binding.progressBar.setProgressCompat(done.coerceIn(0, 100), true)
    }

    override fun onFinish() {
        if (!fragment.isAdded) return
        when (kind) {
            0 -> {
                val splash = fragment as SplashFragment
                splash.viewModel.isLoaded = true
                // as in onResume: a first start goes on at once, later starts after the interstitial
                if (splash.requireContext().getBooleanPrefOrDefault("ALPHA_FIRST_START_APP", true)) {
                    splash.navigateNext()
                } else {
                    splash.mainViewModel.showInterstitial(splash.requireActivity(), SplashAction(splash, 0))
                }
            }
            1 -> (fragment as SplashFragment).navigateNext()
            else -> {
                val progress = fragment as ProgressFragment
                if (!progress.finished) progress.navigateNext()
            }
        }
    }

    companion object {
        const val SPLASH_MS = 3000L
        const val FALLBACK_MS = 10000L
        const val TICK_MS = 50L
    }
}
