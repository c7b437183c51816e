/*
 * A Boolean callback whose mode picks what it does. Mode 0 observes consentReady and acts only
 * once the fragment's timer has set finished. Any other mode ignores its argument and launches a
 * ProgressStatusBarCoroutine that navigates after 500 ms.
 */
package app.progress.tasks

import androidx.lifecycle.lifecycleScope
import com.zenbeno.app.ui.progress.ProgressFragment
import kotlinx.coroutines.launch

class ProgressToggleListener(private val fragment: ProgressFragment, private val mode: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        when (mode) {
            0 -> {
                if (fragment.finished) {
                    // Not loaded: the timer is stopped and an interstitial is requested, with a
                    // mode 1 listener to continue afterwards.
                    if (!loaded) {
                        fragment.timer?.cancel()
                        // requireActivity throws when the fragment is detached, so a detached
                        // fragment does nothing here.
                        if (fragment.activity != null) {
                            fragment.mainViewModel.showInterstitial(
                                fragment.requireActivity(),
                                ProgressToggleListener(fragment, 1),
                            )
                        }
                    } else {
                        // CountDownTimer.start returns the timer, so the result is null only when
                        // no timer exists, and in that case navigation happens directly.
                        val startedTimer = fragment.timer?.start() != null
                        if (startedTimer == false) {
                            fragment.navigateNext()
                        }
                    }
                }
            }
            else -> fragment.lifecycleScope.launch { ProgressStatusBarCoroutine(fragment, 1).execute() }
        }
    }
}
