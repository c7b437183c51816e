// Stand-in for Google Mobile Ads LoadAdError: the failure a load reports (an ad never fills here).
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain)
