package app.viewmodel2

import com.zenbeno.app.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Callback handler for interstitial ad loading events.
 * Stores the loaded ad (or clears it on failure) and updates the ad state flags.
 */
class InterstitialCallback(
    private val activity: MainActivity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        val viewModel = activity.viewModel
        viewModel.interstitialAd.value = ad
        viewModel.isAdReady.value = true
        // consentReady is reset to false on both load and failure.
        viewModel.consentReady.value = false

        // Safely extract value out of Nullable wrapper before passing into the tracking listener
        viewModel.interstitialAd.value?.let { nonNullAd ->
            PaidEventTracker(nonNullAd)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val viewModel = activity.viewModel
        viewModel.isAdReady
        val errorCode = adError.code
        viewModel.interstitialAd.value = null
        // isAdReady is set to true on failure as well, the same as on a successful load.
        viewModel.isAdReady.value = true
        viewModel.consentReady.value = false
    }
}
