package app.viewmodel2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Timer

/**
 * Manages interstitial ad fullscreen presentation events.
 */
class AdCallback(
    private val viewModel: MainViewModel,
    private val callback: Function1<Boolean, Unit>
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Clear the shown ad
        viewModel.interstitialAd.value = null
        // Invoke the callback of the pending UI action
        callback(true)
        // Run the reset task after the cooldown window
        resetTimer.schedule(ResetFlagTask(viewModel, 0), viewModel.adTimeoutMs)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Clear the failed ad instance
        viewModel.interstitialAd.value = null
        // Invoke callback with failure status indicator
        callback(false)
        // Run the reset task after the cooldown window
        resetTimer.schedule(ResetFlagTask(viewModel, 1), viewModel.adTimeoutMs)
    }

    /**
     * These events need no handling.
     */
    override fun onAdImpression() {}
    override fun onAdShowedFullScreenContent() {}
    override fun onAdClicked() {}

    private companion object {
        val resetTimer = Timer(true)
    }
}
