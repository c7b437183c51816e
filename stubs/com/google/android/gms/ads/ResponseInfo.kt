// Stand-in for Google Mobile Ads ResponseInfo: which adapter served an ad (no ad is served here).
package com.google.android.gms.ads

class ResponseInfo(
    val mediationAdapterClassName: String?,
    val loadedAdapterResponseInfo: AdapterResponseInfo?,
)
