// Stand-in for Google Mobile Ads InitializationStatus: the adapters and their start states.
package com.google.android.gms.ads.initialization

interface InitializationStatus {
    val adapterStatusMap: Map<String, AdapterStatus>
}
