// Stand-in for Google Mobile Ads InterstitialAd: the type of a loaded interstitial. No instance
// exists here, since an ad never fills.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo

abstract class InterstitialAd {
    abstract val adUnitId: String
    abstract val responseInfo: ResponseInfo
    abstract var fullScreenContentCallback: FullScreenContentCallback?
}
