// Stand-in for Google Mobile Ads AdapterStatus: the start state of one mediation adapter.
package com.google.android.gms.ads.initialization

interface AdapterStatus {
    enum class State { NOT_READY, READY }

    val initializationState: State
}
