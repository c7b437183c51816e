package app.viewmodel2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Reports interstitial ad revenue events to the Adjust SDK.
 */
class PaidEventTracker(
    private val ad: Any
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // The cast sits outside the try, so a non-InterstitialAd throws ClassCastException to the
        // caller.
        val interstitialAd = ad as InterstitialAd
        try {
            val rawValue = adValue.valueMicros  // Raw value in micros
            // Zero or negative values are never reported.
            if (rawValue > 0) {
                // Initialize Adjust ad revenue data object with AdMob identifier
                val adRevenue = AdjustAdRevenue("admob_sdk")

                // Set revenue data: Microsecond raw value converted to full units and currency code
                adRevenue.setRevenue((rawValue / 1_000_000f).toDouble(), adValue.currencyCode)

                // Source name of the loaded adapter, or "admob" when it is unknown
                val adSourceName = interstitialAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "admob"
                adRevenue.setAdRevenueNetwork(adSourceName)

                // Placement and ad unit identifiers
                adRevenue.setAdRevenuePlacement("interstitial")
                adRevenue.setAdRevenueUnit(interstitialAd.adUnitId)

                // Report ad revenue data to Adjust
                Adjust.trackAdRevenue(adRevenue)

                val currencyCode = adValue.currencyCode
                val adNetwork = interstitialAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            }
        } catch (e: Exception) {
            // Failures while reporting are printed and not rethrown.
            e.printStackTrace()
        }
    }
}
