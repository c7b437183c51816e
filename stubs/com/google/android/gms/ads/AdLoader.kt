// Stand-in for Google Mobile Ads AdLoader: builds a native ad loader; no ad is ever delivered to
// its listener (an ad never fills here).
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    val context: Context,
    val adUnitId: String,
    val nativeAdListener: NativeAd.OnNativeAdLoadedListener?,
    val nativeAdOptions: NativeAdOptions?,
) {
    class Builder(private val context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null
        private var options: NativeAdOptions? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = apply { this.options = options }
        fun build() = AdLoader(context, adUnitId, listener, options)
    }

    // An ad never fills here, so nothing reaches the listener.
    fun loadAd(request: AdRequest) {}
}
