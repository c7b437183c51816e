// Stand-in for Google Mobile Ads NativeAdView: a plain FrameLayout that holds the views a native
// ad's assets are registered to.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var advertiserView: View? = null
    var storeView: View? = null
    var starRatingView: View? = null
    var mediaView: MediaView? = null

    // Registers the ad with this view; a stand-in ad never fills, so this is never reached.
    fun setNativeAd(nativeAd: NativeAd) {}
}
